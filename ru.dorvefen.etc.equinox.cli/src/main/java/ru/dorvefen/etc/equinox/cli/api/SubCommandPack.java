/*
 * A named, described group of subcommands, listed in full or for one execution phase.
 */
package ru.dorvefen.etc.equinox.cli.api;

import java.util.List;

public interface SubCommandPack {

	String name();

	String description();

	List<SubCommand<?>> commands();

	List<SubCommand<?>> commands(CliExecutionPhase phase);

}
