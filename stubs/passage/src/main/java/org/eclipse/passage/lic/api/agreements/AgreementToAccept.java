/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.agreements;

import org.eclipse.passage.lic.api.requirements.Requirement;

/**
 * An agreement that the requirement it comes from asks the user to accept.
 */
public final class AgreementToAccept {

	private final Requirement origin;
	private final AgreementState acceptance;

	public AgreementToAccept(Requirement origin, AgreementState acceptance) {
		this.origin = origin;
		this.acceptance = acceptance;
	}

	public Requirement origin() {
		return origin;
	}

	public AgreementState acceptance() {
		return acceptance;
	}

}
