/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.equinox;

import org.eclipse.passage.lic.api.requirements.FeatureIdentifier;

public final class EquinoxPassage {

	/**
	 * A feature can be used when the examination succeeds and restricts none of the requirements
	 * that name it; without a framework nothing can be used.
	 */
	public boolean canUse(FeatureIdentifier feature) {
		return new EquinoxPassageLicenseCoverage().assess().data()
				.map(certificate -> certificate.restrictions().stream()
						.noneMatch(restriction -> feature.identifier().equals(restriction.feature().identifier().identifier())))
				.orElse(Boolean.FALSE);
	}

}
