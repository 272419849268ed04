/*
 * Contract for a named subcommand that describes itself and runs against an Environment, reporting
 * a SubCommandExitStatus. The type parameter is the supplier of the subcommand's declared
 * arguments, carried by its Description. NoArguments is that supplier for subcommands that declare
 * none.
 */
package ru.dorvefen.etc.equinox.cli.api;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;

public interface SubCommand<S extends Supplier<List<CliCommandArgument>>> {

	/**
	 * Name of this particular sub command.
	 */
	String name();

	Description<S> description();

	SubCommandExitStatus run(Environment environment);

	final class NoArguments implements Supplier<List<CliCommandArgument>> {

		@Override
		public final List<CliCommandArgument> get() {
			return Collections.emptyList();
		}

	}

	final class Environment {

		private final CliGivenArguments arguments;
		private final List<String> params;
		private final CliInputOutput io;

		/**
		 * All three parts are required: a null one throws NullPointerException at construction, so
		 * the accessors never return null.
		 */
		public Environment(CliGivenArguments arguments, List<String> list, CliInputOutput output) {
			this.arguments = Objects.requireNonNull(arguments);
			this.params = Objects.requireNonNull(list);
			this.io = Objects.requireNonNull(output);
		}

		public Environment(CliGivenArguments arguments, CliInputOutput output) {
			// Uses an empty params list.
			this(arguments, Collections.emptyList(), output);
		}

		public final CliGivenArguments arguments() {
			return arguments;
		}

		public final List<String> params() {
			return params;
		}

		public final CliInputOutput io() {
			return io;
		}
	}

	interface Description<S extends Supplier<List<CliCommandArgument>>> {
		String verbal();

		S arguments();
	}
}
