/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.equinox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.ServiceInvocationResult;
import org.eclipse.passage.lic.api.agreements.AgreementState;
import org.eclipse.passage.lic.api.agreements.AgreementToAccept;
import org.eclipse.passage.lic.api.agreements.ResolvedAgreement;
import org.eclipse.passage.lic.api.diagnostic.Diagnostic;
import org.eclipse.passage.lic.api.requirements.Requirement;
import org.eclipse.passage.lic.api.restrictions.ExaminationCertificate;
import org.eclipse.passage.lic.base.BaseServiceInvocationResult;

/**
 * Examines the requirements of the supplied framework's access cycle against the licenses at hand
 * and certifies the outcome.
 * <p>
 * No license can be read here (there is no key to read one with), so no requirement is satisfied:
 * each one restricts at its level, and all its agreements are to accept.
 */
public final class EquinoxPassageLicenseCoverage {

	public ServiceInvocationResult<ExaminationCertificate> assess() {
		ServiceInvocationResult<Framework> framework = new SuppliedFramework().get();
		if (framework.data().isEmpty()) {
			return new BaseServiceInvocationResult<>(framework.diagnostic());
		}
		Collection<Requirement> requirements = framework.data().get().accessCycleConfiguration().requirements().get();
		List<String> troubles = new ArrayList<>();
		List<AgreementToAccept> agreements = new ArrayList<>();
		for (Requirement requirement : requirements) {
			for (ResolvedAgreement agreement : requirement.agreements()) {
				try {
					agreements.add(new AgreementToAccept(requirement, new AgreementState(agreement.content())));
				} catch (IOException e) {
					troubles.add(String.format("Agreement %s of feature %s cannot be read: %s", agreement.path(), //$NON-NLS-1$
							requirement.feature().identifier().identifier(), e.getMessage()));
				}
			}
		}
		return new BaseServiceInvocationResult<>(new Diagnostic(troubles),
				new ExaminationCertificate(requirements, requirements, agreements));
	}

}
