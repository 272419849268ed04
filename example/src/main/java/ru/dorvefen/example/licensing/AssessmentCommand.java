/*
 * The "assess" command, which takes no arguments: it runs the facilitated assessment option with
 * the command's output as its writer, then writes the decision the option returns.
 */
package ru.dorvefen.example.licensing;

import java.util.List;

import org.eclipse.passage.lic.cli.CoverageCheckOptionDecision;

import ru.dorvefen.cordon.ltk.core.cli.CliFacilitatedAssessmentOption;
import ru.dorvefen.etc.equinox.cli.api.CliCommandArgument;
import ru.dorvefen.etc.equinox.cli.api.CliExitCode;
import ru.dorvefen.etc.equinox.cli.api.CliGivenArguments;
import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;
import ru.dorvefen.etc.equinox.cli.common.DescribedCliCommand;

/**
 * Runs the facilitated assessment option, talking through the command's output, and tells its
 * decision.
 */
public final class AssessmentCommand extends DescribedCliCommand {

	public AssessmentCommand() {
		super("assess", "Assesses this machine for a license request"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public List<CliCommandArgument> arguments() {
		return List.of();
	}

	@Override
	public CliExitCode execute(CliGivenArguments arguments, CliInputOutput output) {
		// output::write is the writer the option reports through while it runs, so its messages
		// and the decision appear in one stream.
		CoverageCheckOptionDecision decision = new CliFacilitatedAssessmentOption(output::write).run();
		output.write("Decision: " + decision); //$NON-NLS-1$
		// The exit code is Ok whatever the decision, so a caller must read the written decision to
		// learn the outcome.
		return new CliExitCode.Ok();
	}

}
