/*
 * Supplies the subcommand packs available to the application.
 */
package ru.dorvefen.etc.equinox.cli.api;

import java.util.List;

public interface SubCommands {

	List<SubCommandPack> commandPacks();
}
