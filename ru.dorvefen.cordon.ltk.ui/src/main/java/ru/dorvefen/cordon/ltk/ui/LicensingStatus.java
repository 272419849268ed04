/*
 * Builds a licensing page for the Eclipse installation dialog. When the control is created, it
 * runs a Passage license coverage assessment. It then shows either the requirement statuses from
 * the resulting examination certificate or, if no certificate came back, the diagnostic that
 * explains why. Either viewer goes into one wrapper composite, which becomes the page control.
 */
package ru.dorvefen.cordon.ltk.ui;

import org.eclipse.passage.lic.api.ServiceInvocationResult;
import org.eclipse.passage.lic.api.diagnostic.Diagnostic;
import org.eclipse.passage.lic.api.restrictions.ExaminationCertificate;
import org.eclipse.passage.lic.equinox.EquinoxPassageLicenseCoverage;
import org.eclipse.passage.lic.internal.jface.dialogs.licensing.RequirementsStatusViewer;
import org.eclipse.passage.lic.internal.jface.dialogs.licensing.TroublesViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.about.InstallationPage;

public final class LicensingStatus extends InstallationPage {

	@Override
	public final void createControl(Composite parent) {
		Composite control = owner(parent);
		ServiceInvocationResult<ExaminationCertificate> result;
		// The assessment runs on every createControl call. Empty data means no certificate was
		// produced, so only the diagnostic can be shown.
		if (!((result = new EquinoxPassageLicenseCoverage().assess()).data().isPresent())) {
			installDiagnostic(control, result.diagnostic());
		} else {
			installAssessment(control, result.data().get());
		}
		setControl(control);
	}

	private void installAssessment(Composite parent, ExaminationCertificate certificate) {
		RequirementsStatusViewer viewer;
		(viewer = new RequirementsStatusViewer(certificate)).installControl(parent);
		viewer.installInput();
	}

	private void installDiagnostic(Composite parent, Diagnostic diagnostic) {
		TroublesViewer viewer;
		(viewer = new TroublesViewer(parent.getShell(), diagnostic)).installControl(parent);
		viewer.installInput();
	}

	private Composite owner(Composite parent) {
		Composite control;
		(control = new Composite(parent, SWT.NONE)).setLayout(new GridLayout());
		// FILL with grab on both axes lets the wrapper take all the space the parent's grid layout
		// gives it.
		control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		return control;
	}

}
