/*
 * Offers the facilitated assessment as a coverage-check option under the key and documentation of
 * the plain license-request option. Running it performs the whole assessment flow instead.
 */
package ru.dorvefen.cordon.ltk.core.cli;

import org.eclipse.passage.lic.cli.CoverageCheckOptionDecision;
import org.eclipse.passage.lic.cli.LicenseCoverageCheckOption;
import org.eclipse.passage.lic.cli.Option;
import org.eclipse.passage.lic.cli.TheOtherSide;

public final class CliFacilitatedAssessmentOption implements Option<LicenseCoverageCheckOption, CoverageCheckOptionDecision> {

	private final CliFacilitatedAssessment assessment;

	public CliFacilitatedAssessmentOption(TheOtherSide side) {
		this.assessment = new CliFacilitatedAssessment(side);
	}

	@Override
	public final LicenseCoverageCheckOption key() {
		return assessment.plainAssessmentOption().key();
	}

	@Override
	public final String documentation() {
		return assessment.plainAssessmentOption().documentation();
	}

	@Override
	public final CoverageCheckOptionDecision run() {
		assessment.perform();
		// The result is reassess whatever happened, because perform reports its failures only by
		// printing them.
		return CoverageCheckOptionDecision.reassess;
	}

}
