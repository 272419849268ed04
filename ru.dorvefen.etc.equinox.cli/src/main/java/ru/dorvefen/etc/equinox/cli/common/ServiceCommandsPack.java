/*
 * Built-in 'service' pack holding the list, ping and exit commands; it keeps the functional packs
 * so that list can print them. Each inner command is created in the outer constructor and reaches
 * that pack list through its owner field. list walks the packs sorted by name and writes one
 * header line per pack. Under each header it writes one tab-indented line per command, sorted by
 * name and tagged with the execution phases whose lists contain it. commands(phase) is empty for
 * every phase, so the service commands themselves never carry a phase tag.
 */
package ru.dorvefen.etc.equinox.cli.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import ru.dorvefen.etc.equinox.cli.api.CliExecutionPhase;
import ru.dorvefen.etc.equinox.cli.api.SubCommand;
import ru.dorvefen.etc.equinox.cli.api.SubCommandExitStatus;
import ru.dorvefen.etc.equinox.cli.api.SubCommandPack;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;

public final class ServiceCommandsPack implements SubCommandPack {

	/**
	 * Package-visible so ListCommand can read it through owner; requireNonNull keeps the caller's
	 * list reference, so later changes to that list appear in list output, and a null list fails
	 * construction.
	 */
	final List<SubCommandPack> functional;
	private final ListCommand enlist;
	private final PingCommand ping;
	private final ExitCommand exit;

	public ServiceCommandsPack(List<SubCommandPack> packs) {
		this.functional = Objects.requireNonNull(packs);
		this.enlist = new ListCommand();
		this.exit = new ExitCommand();
		this.ping = new PingCommand();
	}

	@Override
	public final String name() {
		return "service";
	}

	@Override
	public final String description() {
		return "Service operations";
	}

	@Override
	public final List<SubCommand<?>> commands() {
		// Fixed order list, ping, exit; List.of returns an immutable list.
		return List.of(enlist, ping, exit);
	}

	@Override
	public final List<SubCommand<?>> commands(CliExecutionPhase phase) {
		// No service command is tied to any phase, whatever phase is passed.
		return Collections.emptyList();
	}

	final class ListCommand extends SubCommandWithoutArguments {

		private ServiceCommandsPack owner;

		ListCommand() {
			super("list", "Enlist available operations; 'list <pack>' enlists operations of the pack");
			this.owner = ServiceCommandsPack.this;
		}

		@Override
		public final SubCommandExitStatus run(Environment environment) {
			// With no params every pack is shown; otherwise only packs whose name equals a param,
			// so 'list service' prints nothing unless a pack named 'service' is in functional.
			Predicate<SubCommandPack> selected = pack -> {
				if (environment.params().isEmpty()) {
					return true;
				}
				return environment.params().contains(pack.name());
			};
			owner.functional.stream().filter(selected).sorted(Comparator.comparing(SubCommandPack::name))
					.forEach(pack -> {
						CliInputOutput output = environment.io();
						output.write(String.format("%s: %s", pack.name(), pack.description()));
						pack.commands().stream().sorted(Comparator.comparing(SubCommand::name)).forEach(command -> {
							String s;
							// Phase tag: joins the names of all phases whose command list contains
							// this command, so matching phases A and B give " [A, B]"; with no
							// match the tag is empty and the line reads "\tname: description".
							output.write(String.format("\t%s%s: %s", command.name(),
									(s = Arrays.stream(CliExecutionPhase.values())
											.filter(phase -> pack.commands(phase).contains(command)).map(Enum::name)
											.collect(Collectors.joining(", "))).isBlank() ? "" : String.format(" [%s]", s.toUpperCase()),
									command.description().verbal()));
						});
					});
			// Success is reported even when the params match no pack and nothing is printed.
			return new SubCommandExitStatus.MorselSuccess();
		}

		@SuppressWarnings("unused")
		private static boolean isSelected(SubCommandPack pack, Environment environment) {
			if (environment.params().isEmpty()) {
				return true;
			}
			return environment.params().contains(pack.name());
		}

		@SuppressWarnings("unused")
		private void writePack(SubCommandPack pack, CliInputOutput output) {
			output.write(String.format("%s: %s", pack.name(), pack.description()));
			pack.commands().stream().sorted(Comparator.comparing(SubCommand::name)).forEach(command -> {
				String s;
				output.write(String.format("\t%s%s: %s", command.name(),
						(s = Arrays.stream(CliExecutionPhase.values())
								.filter(phase -> pack.commands(phase).contains(command)).map(Enum::name)
								.collect(Collectors.joining(", "))).isBlank() ? "" : String.format(" [%s]", s.toUpperCase()),
						command.description().verbal()));
			});
		}

		@SuppressWarnings("unused")
		private void writeCommand(SubCommand<?> command, SubCommandPack pack, CliInputOutput output) {
			String s;
			output.write(String.format("\t%s%s: %s", command.name(),
					(s = Arrays.stream(CliExecutionPhase.values())
							.filter(phase -> pack.commands(phase).contains(command)).map(Enum::name)
							.collect(Collectors.joining(", "))).isBlank() ? "" : String.format(" [%s]", s.toUpperCase()),
					command.description().verbal()));
		}

		@SuppressWarnings("unused")
		private static String phaseLabel(SubCommand<?> command, SubCommandPack pack) {
			String s;
			if ((s = Arrays.stream(CliExecutionPhase.values()).filter(phase -> pack.commands(phase).contains(command))
					.map(Enum::name).collect(Collectors.joining(", "))).isBlank()) {
				return "";
			}
			return String.format(" [%s]", s.toUpperCase());
		}

	}

	final class ExitCommand extends SubCommandWithoutArguments {

		private ServiceCommandsPack owner;

		ExitCommand() {
			super("exit", "Shutdown FLS, exit admin console");
			this.owner = ServiceCommandsPack.this;
		}

		@Override
		public final SubCommandExitStatus run(Environment environment) {
			// Writes nothing and only returns a termination request; acting on it is left to
			// whoever called run.
			return new SubCommandExitStatus.TerminationRequest();
		}

	}

	final class PingCommand extends SubCommandWithoutArguments {

		private ServiceCommandsPack owner;

		PingCommand() {
			super("ping", "Ping Zeu just to see if it's alive");
			this.owner = ServiceCommandsPack.this;
		}

		@Override
		public final SubCommandExitStatus run(Environment environment) {
			// Fixed reply; the command takes no arguments and always returns success.
			environment.io().write("Zeu is alive");
			return new SubCommandExitStatus.MorselSuccess();
		}

	}

}
