/*
 * Defines the "service" command, whose one required argument, operation, names a sub command of a
 * ServiceCommandsPack. execute looks that name up among the pack's commands, runs the match with
 * the given arguments and output, and turns its exit status into the CLI exit code.
 */
package ru.dorvefen.example.cli;

import java.util.ArrayList;
import java.util.List;

import ru.dorvefen.etc.equinox.cli.api.CliCommandArgument;
import ru.dorvefen.etc.equinox.cli.api.CliExitCode;
import ru.dorvefen.etc.equinox.cli.api.CliGivenArguments;
import ru.dorvefen.etc.equinox.cli.api.SubCommand;
import ru.dorvefen.etc.equinox.cli.api.SubCommandExitStatus;
import ru.dorvefen.etc.equinox.cli.api.SubCommandPack;
import ru.dorvefen.etc.equinox.cli.api.arguments.CliLookedArgument;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;
import ru.dorvefen.etc.equinox.cli.common.DescribedCliCommand;
import ru.dorvefen.etc.equinox.cli.common.RequiredCliArgument;
import ru.dorvefen.etc.equinox.cli.common.ServiceCommandsPack;

/**
 * Runs the service pack's sub command named by --operation.
 */
final class ServiceCommand extends DescribedCliCommand {

	private final CliCommandArgument operation = new RequiredCliArgument("operation", "list, ping or exit");
	private final ServiceCommandsPack pack;

	ServiceCommand() {
		super("service", "Runs a service operation");
		// The list is created empty and handed to the pack, and only then is the pack added to it,
		// since the pack must exist before it can be added.
		List<SubCommandPack> packs = new ArrayList<>();
		this.pack = new ServiceCommandsPack(packs);
		packs.add(pack);
	}

	@Override
	public List<CliCommandArgument> arguments() {
		return List.of(operation);
	}

	@Override
	public CliExitCode execute(CliGivenArguments arguments, CliInputOutput output) {
		CliLookedArgument looked = arguments.value(operation);
		// A missing operation is reported by the looked-up argument itself, which also chooses the
		// exit code.
		if (!looked.valueProvided()) {
			return looked.intoExitCode(output);
		}
		String name = looked.value().get();
		// The first sub command whose name equals the argument wins, compared case-sensitively:
		// "List" finds nothing when the pack has "list".
		SubCommand<?> command = pack.commands().stream().filter(c -> c.name().equals(name)).findFirst().orElse(null);
		if (command == null) {
			output.write("Unknown operation: " + name);
			// Exit code 2 marks an operation name that no sub command of the pack has.
			return new CliExitCode.NotOk(2);
		}
		SubCommandExitStatus status = command.run(new SubCommand.Environment(arguments, output));
		// A Terminate recommendation is only reported as text; the exit code below still comes
		// from the status.
		if (status.recommendation() == SubCommandExitStatus.Recommendation.Terminate) {
			output.write("Termination requested");
		}
		// Only the status' OK code maps to Ok; any other code is passed on unchanged inside NotOk.
		return status.exitCode() == SubCommandExitStatus.ExitCodeOK ? new CliExitCode.Ok() : new CliExitCode.NotOk(status.exitCode());
	}

}
