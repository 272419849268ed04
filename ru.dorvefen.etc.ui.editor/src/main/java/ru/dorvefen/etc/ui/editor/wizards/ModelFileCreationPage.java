/*
 * New-file page that accepts a name only when it passes the standard checks and has exactly the
 * required extension, and otherwise shows an error that names that extension.
 */
package ru.dorvefen.etc.ui.editor.wizards;

import java.util.Objects;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;

import ru.dorvefen.etc.ui.internal.editor.Messages;

final class ModelFileCreationPage extends WizardNewFileCreationPage {

	private final String extension;

	ModelFileCreationPage(String extension, IStructuredSelection selection) {
		super(ModelFileCreationPage.class.getName(), selection);
		this.extension = Objects.requireNonNull(extension);
	}

	@Override
	protected final boolean validatePage() {
		if (super.validatePage()) {
			// getFileExtension gives null for a name with no dot, so a name like "model" fails,
			// and so does "model.txt" when the required extension is "foo".
			if(extension.equals(new Path(getFileName()).getFileExtension())) {
				return true;
			} else {
				setErrorMessage(NLS.bind(Messages.ModelFileWizardPage_e_wrong_extension, extension));
				return false;
			}
		} else {
			return false;
		}
	}
}
