/*
 * The --version command prints the given bundle's version as major.minor.micro and returns an Ok
 * exit code, ignoring any given arguments. It declares no arguments and needs a non-null bundle,
 * failing at construction otherwise.
 */
package ru.dorvefen.etc.equinox.cli.common;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.osgi.framework.Bundle;

import ru.dorvefen.etc.equinox.cli.api.CliCommand;
import ru.dorvefen.etc.equinox.cli.api.CliCommandArgument;
import ru.dorvefen.etc.equinox.cli.api.CliExitCode;
import ru.dorvefen.etc.equinox.cli.api.CliGivenArguments;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;

public final class VersionCommand implements CliCommand {

	private final Bundle bundle;

	public VersionCommand(Bundle bundle) {
		this.bundle = Objects.requireNonNull(bundle, "VersionCommand::bundle");
	}

	@Override
	public final String representation() {
		return "--version";
	}

	@Override
	public final String description() {
		return "Displays application version";
	}

	@Override
	public final CliExitCode execute(CliGivenArguments arguments, CliInputOutput output) {
		// The qualifier is left out, so version 1.2.3 with any qualifier prints "1.2.3";
		// getVersion() is called once per component.
		output.write(String.format("%d.%d.%d", bundle.getVersion().getMajor(), bundle.getVersion().getMinor(),
				bundle.getVersion().getMicro()));
		return new CliExitCode.Ok();
	}

	@Override
	public final List<CliCommandArgument> arguments() {
		// An empty list means the command accepts no arguments.
		return Collections.emptyList();
	}

}
