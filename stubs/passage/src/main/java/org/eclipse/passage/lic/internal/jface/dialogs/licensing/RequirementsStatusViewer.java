/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.internal.jface.dialogs.licensing;

import java.util.function.Function;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.passage.lic.api.requirements.Requirement;
import org.eclipse.passage.lic.api.restrictions.ExaminationCertificate;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * A table of the certificate's requirements: feature, name, version, restriction level, and
 * whether the licenses cover it.
 */
public final class RequirementsStatusViewer {

	private final ExaminationCertificate certificate;
	private TableViewer viewer;

	public RequirementsStatusViewer(ExaminationCertificate certificate) {
		this.certificate = certificate;
	}

	public void installControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		column("Feature", 200, r -> r.feature().identifier().identifier()); //$NON-NLS-1$
		column("Name", 260, r -> r.feature().name()); //$NON-NLS-1$
		column("Version", 70, r -> r.feature().version()); //$NON-NLS-1$
		column("Level", 60, r -> r.level().name()); //$NON-NLS-1$
		column("Status", 100, r -> certificate.restrictions().contains(r) ? "not covered" : "covered"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public void installInput() {
		viewer.setInput(certificate.requirements());
	}

	private void column(String title, int width, Function<Requirement, String> text) {
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.LEFT);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(ColumnLabelProvider.createTextProvider(element -> text.apply((Requirement) element)));
	}

}
