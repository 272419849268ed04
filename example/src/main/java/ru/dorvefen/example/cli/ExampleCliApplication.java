/*
 * Gives the CLI library the example's three commands (a version command, service and assess) and a
 * StandardCliInputOutput to read and write through.
 */
package ru.dorvefen.example.cli;

import java.util.Collection;
import java.util.List;

import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.etc.equinox.cli.api.CliApplication;
import ru.dorvefen.etc.equinox.cli.api.CliCommand;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;
import ru.dorvefen.etc.equinox.cli.common.StandardCliInputOutput;
import ru.dorvefen.etc.equinox.cli.common.VersionCommand;
import ru.dorvefen.example.licensing.AssessmentCommand;

/**
 * The example's command line: the caller's part of the CLI library.
 */
public final class ExampleCliApplication extends CliApplication {

	@Override
	protected Collection<CliCommand> commands() {
		// The version command is given the bundle this class is loaded from, so the version it
		// reports is that bundle's.
		return List.of(new VersionCommand(FrameworkUtil.getBundle(getClass())), new ServiceCommand(), new AssessmentCommand());
	}

	@Override
	protected CliInputOutput io() {
		return new StandardCliInputOutput();
	}

}
