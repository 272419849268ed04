/*
 * Finds an argument's value in the raw launch arguments by scanning for its long form "--name" or
 * short form "-s" and taking the next token. Index 0 holds the command name and is skipped.
 */
package ru.dorvefen.etc.equinox.internal.cli.api;

import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

import ru.dorvefen.etc.equinox.cli.api.CliCommandArgument;
import ru.dorvefen.etc.equinox.cli.api.CliGivenArguments;
import ru.dorvefen.etc.equinox.cli.api.arguments.CliFoundArgument;
import ru.dorvefen.etc.equinox.cli.api.arguments.CliLookedArgument;
import ru.dorvefen.etc.equinox.cli.api.arguments.CliNotFoundArgument;

public final class ListGivenArguments implements CliGivenArguments {

	private final List<String> list;

	public ListGivenArguments(List<String> list) {
		this.list = list;
	}

	@Override
	public final CliLookedArgument value(CliCommandArgument argument) {
		int index;
		// The first match wins, so a repeated option yields its earliest value; if nothing
		// matches, the loop ends with index equal to list.size().
		for (index = 1; index < list.size(); index++) {
			String candidate = list.get(index);
			if (longOption(argument).equals(candidate) || shortOption(argument).equals(candidate)) {
				break;
			}
		}
		if (index >= list.size()) {
			return new CliNotFoundArgument(Status.error(NLS.bind(
					"Argument {0} is required but not found", argument.representation())));
		}
		// Example: for ["run", "--file", "a.txt"] and argument "file", the match is at index 1 and
		// the value at index 2 is "a.txt". For ["run", "--file"], index 2 lies past the end,
		// giving a not-found result. Any following token is taken, even one starting with a dash.
		int valueIndex = index + 1;
		if (valueIndex < list.size()) {
			return new CliFoundArgument(list.get(valueIndex));
		} else {
			return new CliNotFoundArgument(Status.error(NLS.bind(
					"Required argument {0} was specified, but no value was provided", argument.representation())));
		}
	}

	private static String longOption(CliCommandArgument argument) {
		return String.format("--%s", argument.representation());
	}

	private static String shortOption(CliCommandArgument argument) {
		// The argument's short form: "f" gives "-f".
		return String.format("-%s", argument.shortened());
	}
}
