/*
 * Built-in "--help" command that prints a header and then one block per command in its collection,
 * ignores any given arguments and always returns Ok. Each block has a summary line of name, option
 * usage and description, followed by one line per declared argument.
 */
package ru.dorvefen.etc.equinox.internal.cli.api;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.dorvefen.etc.equinox.cli.api.CliCommand;
import ru.dorvefen.etc.equinox.cli.api.CliCommandArgument;
import ru.dorvefen.etc.equinox.cli.api.CliExitCode;
import ru.dorvefen.etc.equinox.cli.api.CliGivenArguments;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;

public final class HelpCommand implements CliCommand {

	private final Collection<CliCommand> commands;

	public HelpCommand(Collection<CliCommand> commands) {
		// Only the reference is stored, so the listing reflects the collection as it stands when
		// execute runs.
		this.commands = commands;
	}

	@Override
	public final String representation() {
		return "--help";
	}

	@Override
	public final String description() {
		return "Displays a list of available commands and their descriptions";
	}

	@Override
	public final CliExitCode execute(CliGivenArguments arguments, CliInputOutput output) {
		output.write("Available commands are listed below: ");
		commands.stream().map(this::describe).forEach(output::write);
		return new CliExitCode.Ok();
	}

	private String describe(CliCommand command) {
		String params = command.arguments().stream().map(CliCommandArgument::representation)
				.map(name -> String.format("--%s <%s>", name, name)).collect(Collectors.joining(" "));
		String argumentsHelp = command.arguments().stream().map(argument -> String.format("  --%s [-%s] - %s",
				argument.representation(), argument.shortened(), argument.description())).collect(Collectors.joining("\n"));
		return Stream.of(String.format("+ %s %s - %s", command.representation(), params, command.description()),
				argumentsHelp).filter(Predicate.not(String::isBlank)).collect(Collectors.joining("\n"));
	}

	@Override
	public final List<CliCommandArgument> arguments() {
		return Collections.emptyList();
	}

}
