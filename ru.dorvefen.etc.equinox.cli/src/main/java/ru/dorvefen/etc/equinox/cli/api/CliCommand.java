/*
 * Contract for a top-level command: the name matched against the first launch argument, help text,
 * declared arguments and execution.
 */
package ru.dorvefen.etc.equinox.cli.api;

import java.util.List;

import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;

public interface CliCommand {

	String representation();

	String description();

	List<CliCommandArgument> arguments();

	CliExitCode execute(CliGivenArguments arguments, CliInputOutput output);

}
