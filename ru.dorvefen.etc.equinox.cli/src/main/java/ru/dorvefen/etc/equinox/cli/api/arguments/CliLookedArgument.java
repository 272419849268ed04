/*
 * Outcome of looking up one argument: whether a value was provided, the value itself, and an exit
 * code for reporting.
 */
package ru.dorvefen.etc.equinox.cli.api.arguments;

import java.util.Optional;

import ru.dorvefen.etc.equinox.cli.api.CliExitCode;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;

public interface CliLookedArgument {

	CliExitCode intoExitCode(CliInputOutput output);

	boolean valueProvided();

	Optional<String> value();
}
