/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.cli;

public interface OptionDefinitions {

	Option<LicenseCoverageCheckOption, CoverageCheckOptionDecision> licenseRequest();

	final class Default implements OptionDefinitions {

		private final TheOtherSide side;

		public Default(TheOtherSide side) {
			this.side = side;
		}

		@Override
		public Option<LicenseCoverageCheckOption, CoverageCheckOptionDecision> licenseRequest() {
			return new LicenseRequest(side);
		}

	}

}
