/*
 * Maps a validation status onto its wizard page's messages and completion flag.
 */
package ru.dorvefen.loft.rgm.base.workbench.wizards;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;

final class ValidatingWizardPageIndication {

	private final ValidatingWizardPage<?> page;

	ValidatingWizardPageIndication(ValidatingWizardPage<?> page) {
		this.page = page;
	}

	void update(IStatus status) {
		switch (status.getSeverity()) {
		case IStatus.OK:
			page.setErrorMessage(null);
			page.setMessage(page.defaultMessage());
			page.setPageComplete(true);
			break;
		case IStatus.WARNING:
			page.setErrorMessage(null);
			page.setMessage(status.getMessage(), IMessageProvider.WARNING);
			page.setPageComplete(true);
			break;
		// An error sets only the error message and leaves the normal message as it was; INFO and
		// CANCEL severities match no case and leave the page unchanged.
		case IStatus.ERROR:
			page.setErrorMessage(status.getMessage());
			page.setPageComplete(false);
		}
	}
}
