package ru.dorvefen.example.licensing;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Runs a licensed feature of the example; enabled only while the licenses cover it.
 */
public final class LicensedFeatureHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		MessageDialog.openInformation(HandlerUtil.getActiveShell(event), "Licensed feature", //$NON-NLS-1$
				event.getCommand().getId() + " runs."); //$NON-NLS-1$
		return null;
	}

}
