/*
 * Result of an argument lookup that failed. It carries no value, and turning it into an exit code
 * writes the cause's message to the output.
 */
package ru.dorvefen.etc.equinox.cli.api.arguments;

import java.util.Optional;

import org.eclipse.core.runtime.IStatus;

import ru.dorvefen.etc.equinox.cli.api.CliExitCode;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;

public final class CliNotFoundArgument implements CliLookedArgument {

	private final IStatus cause;

	public CliNotFoundArgument(IStatus cause) {
		this.cause = cause;
	}

	@Override
	public final CliExitCode intoExitCode(CliInputOutput output) {
		output.write(cause.getMessage());
		// Every failed lookup reports code 2, whichever message the cause holds.
		return new CliExitCode.NotOk(2);
	}

	@Override
	public final Optional<String> value() {
		return Optional.empty();
	}

	@Override
	public final boolean valueProvided() {
		return false;
	}

}
