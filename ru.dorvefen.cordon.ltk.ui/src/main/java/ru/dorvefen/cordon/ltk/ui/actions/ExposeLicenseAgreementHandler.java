/*
 * Handles a command by assessing license coverage and picking an agreement whose origin feature
 * identifier equals the constructor's feature. It decodes that agreement's content as UTF-8 and
 * opens a TextInputDialog prefilled with it on the active shell. Every path returns 0, and no
 * dialog opens when there is no certificate, no match or a decoding failure.
 */
package ru.dorvefen.cordon.ltk.ui.actions;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.passage.lic.api.ServiceInvocationResult;
import org.eclipse.passage.lic.api.agreements.AgreementToAccept;
import org.eclipse.passage.lic.api.restrictions.ExaminationCertificate;
import org.eclipse.passage.lic.equinox.EquinoxPassageLicenseCoverage;
import org.eclipse.ui.handlers.HandlerUtil;

import ru.dorvefen.etc.jface.dialogs.TextInputDialog;

public abstract class ExposeLicenseAgreementHandler extends AbstractHandler {

	private final String feature;

	public ExposeLicenseAgreementHandler(String feature) {
		this.feature = feature;
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Optional<AgreementToAccept> agreement;
		// A failed assessment yields an empty collection, so it takes the same early return as a
		// feature without an agreement.
		if ((agreement = eula(agreements(new EquinoxPassageLicenseCoverage().assess()))).isEmpty()) {
			return 0;
		}
		String text;
		try {
			// UTF-8 is a charset every Java runtime must support, so the catch branch is not
			// expected to run.
			text = new String(agreement.get().acceptance().content(), "UTF-8");
		} catch (UnsupportedEncodingException exception) {
			exception.printStackTrace();
			return 0;
		}
		new TextInputDialog(HandlerUtil.getActiveShell(event), Messages.ExposeLicenseAgreementHandler_title, true)
				.withInitialText(text).open();
		return 0;
	}

	private Collection<AgreementToAccept> agreements(ServiceInvocationResult<ExaminationCertificate> result) {
		return result.data().map(ExaminationCertificate::agreements).orElseGet(Collections::emptyList);
	}

	private Optional<AgreementToAccept> eula(Collection<AgreementToAccept> collection) {
		// findAny does not fix which agreement is chosen when several match.
		return collection.stream()
				.filter(agreement -> feature.equals(agreement.origin().feature().identifier().identifier())).findAny();
	}

}
