/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.base;

import org.eclipse.passage.lic.api.requirements.FeatureIdentifier;

public final class BaseFeatureIdentifier implements FeatureIdentifier {

	private final String identifier;

	public BaseFeatureIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String identifier() {
		return identifier;
	}

}
