/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.internal.jface.dialogs.licensing;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.passage.lic.api.diagnostic.Diagnostic;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A list of the diagnostic's troubles, one a line.
 */
public final class TroublesViewer {

	private final Diagnostic diagnostic;
	private ListViewer viewer;

	/**
	 * The shell is where the real viewer opens a trouble's details; here each trouble shows whole.
	 */
	public TroublesViewer(Shell shell, Diagnostic diagnostic) {
		this.diagnostic = diagnostic;
	}

	public void installControl(Composite parent) {
		viewer = new ListViewer(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.getList().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
	}

	public void installInput() {
		viewer.setInput(diagnostic.troubles());
	}

}
