/*
 * Looks up the value given for a declared argument, returning either a found or a not-found
 * result.
 */
package ru.dorvefen.etc.equinox.cli.api;

import ru.dorvefen.etc.equinox.cli.api.arguments.CliLookedArgument;

public interface CliGivenArguments {

	CliLookedArgument value(CliCommandArgument argument);
}
