/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.restrictions;

import java.util.Collection;
import java.util.List;

import org.eclipse.passage.lic.api.agreements.AgreementToAccept;
import org.eclipse.passage.lic.api.requirements.Requirement;

/**
 * The outcome of an examination: every requirement examined, those that no license satisfies, and
 * the agreements still to accept.
 */
public final class ExaminationCertificate {

	private final List<Requirement> requirements;
	private final List<Requirement> restrictions;
	private final List<AgreementToAccept> agreements;

	public ExaminationCertificate(Collection<Requirement> requirements, Collection<Requirement> restrictions,
			Collection<AgreementToAccept> agreements) {
		this.requirements = List.copyOf(requirements);
		this.restrictions = List.copyOf(restrictions);
		this.agreements = List.copyOf(agreements);
	}

	public Collection<Requirement> requirements() {
		return requirements;
	}

	public Collection<Requirement> restrictions() {
		return restrictions;
	}

	public Collection<AgreementToAccept> agreements() {
		return agreements;
	}

}
