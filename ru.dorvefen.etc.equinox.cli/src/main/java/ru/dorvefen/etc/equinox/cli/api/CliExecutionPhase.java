/*
 * Two phases, startup and shutdown, by which a SubCommandPack can select its subcommands.
 */
package ru.dorvefen.etc.equinox.cli.api;

public enum CliExecutionPhase {

	Startup, Shutdown

}
