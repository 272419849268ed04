/*
 * Stand-in for EMF's org.eclipse.emf.common.ui, which no registry serves: written from this
 * project's callers.
 */
package org.eclipse.emf.common.ui;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

/**
 * A viewer in a form with a title bar, inside a part; focus on the pane activates the part.
 */
public abstract class ViewerPane implements Listener {

	protected final IWorkbenchPage page;
	protected final IWorkbenchPart part;
	protected Composite container;
	protected ViewForm control;
	protected Viewer viewer;

	public ViewerPane(IWorkbenchPage page, IWorkbenchPart part) {
		this.page = page;
		this.part = part;
	}

	public abstract Viewer createViewer(Composite composite);

	/**
	 * Makes the form in the composite, with the title bar and the viewer.
	 */
	public abstract void createControl(Composite composite);

	/**
	 * The title bar shows the part's title and image.
	 */
	protected void createTitleBar() {
		CLabel title = new CLabel(control, SWT.SHADOW_NONE);
		title.setText(part.getTitle());
		title.setImage(part.getTitleImage());
		control.setTopLeft(title);
	}

	protected void hookFocus(Control focused) {
		focused.addListener(SWT.FocusIn, this);
	}

	@Override
	public void handleEvent(Event event) {
		requestActivation();
	}

	public void requestActivation() {
		page.activate(part);
	}

	public ViewForm getControl() {
		return control;
	}

	public Viewer getViewer() {
		return viewer;
	}

	public void dispose() {
		viewer = null;
	}

}
