/*
 * Result of an argument lookup that found a value. It reports the value as provided and converts
 * to a successful exit code without writing any output.
 */
package ru.dorvefen.etc.equinox.cli.api.arguments;

import java.util.Optional;

import ru.dorvefen.etc.equinox.cli.api.CliExitCode;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;

public final class CliFoundArgument implements CliLookedArgument {

	private final String checked;

	public CliFoundArgument(String checked) {
		this.checked = checked;
	}

	@Override
	public final CliExitCode intoExitCode(CliInputOutput output) {
		return new CliExitCode.Ok();
	}

	@Override
	public final Optional<String> value() {
		return Optional.of(checked);
	}

	@Override
	public final boolean valueProvided() {
		return true;
	}

}
