package ru.dorvefen.cordon.ltk.jface;

import org.eclipse.core.commands.common.CommandException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.osgi.util.NLS;
import org.eclipse.passage.lic.api.requirements.Feature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Controls that stand in for what a feature offers while the licenses do not cover it.
 */
public final class RestrictedControls {

	private final Feature feature;

	public RestrictedControls(Feature feature) {
		this.feature = feature;
	}

	/**
	 * Tells that the feature is restricted; its link opens the installation details, where the
	 * licensing status is.
	 */
	public Control createLink(Composite parent) {
		Composite control = new Composite(parent, SWT.NONE);
		GridLayoutFactory.swtDefaults().margins(12, 12).applyTo(control);
		Link link = new Link(control, SWT.WRAP);
		link.setText(NLS.bind(Messages.RestrictedControls_link, feature.name(), feature.version()));
		GridDataFactory.fillDefaults().grab(true, false).applyTo(link);
		link.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> {
			try {
				PlatformUI.getWorkbench().getService(IHandlerService.class)
						.executeCommand("org.eclipse.ui.help.installationDialog", null); //$NON-NLS-1$
			} catch (CommandException e) {
				Platform.getLog(getClass()).error(e.getMessage(), e);
			}
		}));
		return control;
	}

}
