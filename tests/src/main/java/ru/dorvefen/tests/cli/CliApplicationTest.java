/*
 * Starts ExampleCliApplication as Equinox would, through a minimal IApplicationContext that holds
 * only the given arguments. It captures everything printed by swapping System.out for a buffer.
 * Each test then checks the returned exit code and the trimmed or exact output of that run. Two
 * tests bypass the application: one resolves an argument with ListGivenArguments directly, and one
 * runs the service pack's list command against an in-memory output.
 */
package ru.dorvefen.tests.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.equinox.app.IApplicationContext;
import org.junit.Test;
import org.osgi.framework.Bundle;

import ru.dorvefen.etc.equinox.cli.api.SubCommand;
import ru.dorvefen.etc.equinox.cli.api.SubCommandPack;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;
import ru.dorvefen.etc.equinox.cli.api.output.CliOutputMessage;
import ru.dorvefen.etc.equinox.cli.common.RequiredCliArgument;
import ru.dorvefen.etc.equinox.cli.common.ServiceCommandsPack;
import ru.dorvefen.etc.equinox.internal.cli.api.ListGivenArguments;
import ru.dorvefen.example.cli.ExampleCliApplication;

/**
 * The example's command line as Equinox starts it.
 */
public final class CliApplicationTest {

	/**
	 * Text printed by the most recent run call; it is set even when start throws.
	 */
	private String output;

	/**
	 * Restores System.out in finally, so a throwing start neither leaves standard output
	 * redirected nor loses what it printed. The exception itself still reaches the caller, as
	 * unknownOrNoCommandFails needs.
	 */
	private Object run(String... args) throws Exception {
		PrintStream original = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			return new ExampleCliApplication().start(new Context(args));
		} finally {
			System.setOut(original);
			output = bytes.toString();
		}
	}

	@Test
	public void versionPrintsMajorMinorMicroOfTheBundle() throws Exception {
		assertEquals(0, run("--version"));
		// Compared after trim, so only surrounding whitespace may differ from "1.2.3".
		assertEquals("1.2.3", output.trim());
	}

	@Test
	public void helpListsEveryCommandWithItsArguments() throws Exception {
		assertEquals(0, run("--help"));
		// Compared exactly, command order included. The final empty element makes the joined text
		// end with a line separator. The double space after "--version" and "assess" stands where
		// a command's argument list goes when it has none.
		assertEquals(String.join(System.lineSeparator(), "Available commands are listed below: ", //
				"+ --version  - Displays application version", //
				"+ service --operation <operation> - Runs a service operation", //
				"  --operation [-o] - list, ping or exit", //
				"+ assess  - Assesses this machine for a license request", //
				"+ --help  - Displays a list of available commands and their descriptions", ""), output);
	}

	@Test
	public void unknownOrNoCommandFails() {
		// Both an unknown command and no command at all throw out of start rather than returning
		// an exit code.
		assertThrows(UnsupportedOperationException.class, () -> run("bogus"));
		assertThrows(UnsupportedOperationException.class, () -> run());
	}

	@Test
	public void argumentByLongOrShortName() throws Exception {
		assertEquals(0, run("service", "--operation", "ping"));
		assertEquals("Zeu is alive", output.trim());
		assertEquals(0, run("service", "-o", "ping"));
		assertEquals("Zeu is alive", output.trim());
		// The argument is declared here with the short name "x", so "-x" is recognised and the
		// value after it is read.
		assertEquals(Optional.of("ping"), new ListGivenArguments(List.of("service", "-x", "ping"))
				.value(new RequiredCliArgument("operation", "list, ping or exit", "x")).value());
	}

	@Test
	public void missingOptionOrValueExitsTwo() throws Exception {
		// Both a missing argument and an argument without a value exit with 2, each with its own
		// message.
		assertEquals(2, run("service"));
		assertEquals("Argument operation is required but not found", output.trim());
		assertEquals(2, run("service", "--operation"));
		assertEquals("Required argument operation was specified, but no value was provided", output.trim());
	}

	@Test
	public void exitRequestsTermination() throws Exception {
		assertEquals(0, run("service", "--operation", "exit"));
		assertEquals("Termination requested", output.trim());
	}

	@Test
	public void listShowsAllPacksOrTheNamedOnes() {
		// Calls the pack's first command directly. With no given arguments it writes one "name:
		// description" line per other pack; when the given arguments are just "service" it writes
		// nothing. The argument lookup answers null for every argument.
		StringBuilder written = new StringBuilder();
		SubCommandPack other = new Other();
		ServiceCommandsPack service = new ServiceCommandsPack(List.of(other));
		SubCommand<?> list = service.commands().get(0);
		list.run(new SubCommand.Environment(argument -> null, List.of(), new Collected(written)));
		// Ends in '\n' rather than the platform separator, because Collected appends '\n'.
		assertEquals("other: Other pack\n", written.toString());
		written.setLength(0);
		list.run(new SubCommand.Environment(argument -> null, List.of("service"), new Collected(written)));
		assertEquals("", written.toString());
	}

	/**
	 * A pack with no commands in either phase; only its name and description reach the list
	 * output.
	 */
	private static final class Other implements SubCommandPack {

		@Override
		public String name() {
			return "other";
		}

		@Override
		public String description() {
			return "Other pack";
		}

		@Override
		public List<SubCommand<?>> commands() {
			return List.of();
		}

		@Override
		public List<SubCommand<?>> commands(ru.dorvefen.etc.equinox.cli.api.CliExecutionPhase phase) {
			return List.of();
		}

	}

	/**
	 * Appends each write as one line ending in '\n'. Messages are written as their raw text and
	 * errors as their message. read always gives empty, so any prompt sees no input.
	 */
	private record Collected(StringBuilder text) implements CliInputOutput {

		@Override
		public void write(String line) {
			text.append(line).append('\n');
		}

		@Override
		public void write(CliOutputMessage message) {
			write(message.raw());
		}

		@Override
		public void write(Throwable error) {
			write(error.getMessage());
		}

		@Override
		public java.util.Optional<String> read() {
			return java.util.Optional.empty();
		}

	}

	/**
	 * Only getArguments carries data; the other members return null or do nothing. run() with no
	 * arguments passes an empty array, never null, so Map.of accepts it.
	 */
	private record Context(String... args) implements IApplicationContext {

		@Override
		public Map<?, ?> getArguments() {
			return Map.of(IApplicationContext.APPLICATION_ARGS, args);
		}

		@Override
		public void applicationRunning() {
		}

		@Override
		public String getBrandingApplication() {
			return null;
		}

		@Override
		public String getBrandingName() {
			return null;
		}

		@Override
		public String getBrandingDescription() {
			return null;
		}

		@Override
		public String getBrandingId() {
			return null;
		}

		@Override
		public String getBrandingProperty(String key) {
			return null;
		}

		@Override
		public Bundle getBrandingBundle() {
			return null;
		}

		@Override
		public void setResult(Object result, org.eclipse.equinox.app.IApplication application) {
		}

	}

}
