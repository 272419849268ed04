/*
 * Runs the environment assessment as a command-line dialogue. When no assessment service can be
 * obtained, it falls back to the library's license-request option. Otherwise it asks the service
 * to assess, lets the base class store the outcome where PersistedAssessmentOutcome chooses, and
 * prompts the user with the stored path. The same fallback option is exposed within the package so
 * a wrapper option can reuse its key and documentation.
 */
package ru.dorvefen.cordon.ltk.core.cli;

import java.io.File;
import java.util.Optional;

import org.eclipse.passage.lic.cli.CoverageCheckOptionDecision;
import org.eclipse.passage.lic.cli.LicenseCoverageCheckOption;
import org.eclipse.passage.lic.cli.Option;
import org.eclipse.passage.lic.cli.OptionDefinitions;
import org.eclipse.passage.lic.cli.TheOtherSide;

import ru.dorvefen.cordon.ltk.base.environments.EnvironmentAssessmentOutcome;
import ru.dorvefen.cordon.ltk.base.environments.EnvironmentAssessmentService;
import ru.dorvefen.cordon.ltk.core.services.UserEnvironmentsAssessment;

public final class CliFacilitatedAssessment extends UserEnvironmentsAssessment {

	private final TheOtherSide communication;
	private final Option<LicenseCoverageCheckOption, CoverageCheckOptionDecision> plain;

	public CliFacilitatedAssessment(TheOtherSide communication) {
		this.communication = communication;
		// The fallback option is built once over the same channel, so both paths talk to the same
		// side as the prompt.
		this.plain = new OptionDefinitions.Default(communication).licenseRequest();
	}

	@Override
	protected final void plainAssessment() {
		plain.run();
	}

	@Override
	protected final Optional<EnvironmentAssessmentOutcome> facilitatedAssessment(EnvironmentAssessmentService service) {
		return Optional.of(service.assess());
	}

	@Override
	protected final Optional<File> file(EnvironmentAssessmentOutcome outcome) {
		// Empty makes the base class use the single-argument PersistedAssessmentOutcome
		// constructor, which picks the target file itself.
		return Optional.empty();
	}

	@Override
	protected final void expose(String path) {
		// Receives the absolute path of the stored outcome and asks the user to send that file.
		communication.prompt(String.format("""


				Runtime Environment assessment is stored to %s.
				Send it over to get a license.

				""", path));
	}

	final Option<LicenseCoverageCheckOption, CoverageCheckOptionDecision> plainAssessmentOption() {
		return plain;
	}

}
