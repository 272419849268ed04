/*
 * Creates the Licensing installation page inside a fresh shell and reads what it shows. content
 * finds the page among installationPages extensions by its name attribute, builds it under the
 * shell, and returns the first child of its control. That child is a Table of requirement rows
 * when a framework exists, and an SWT List holding the diagnostic when the product bundle is
 * stopped.
 */
package ru.dorvefen.tests.peeper;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.about.InstallationPage;
import org.junit.After;
import org.junit.Test;
import org.osgi.framework.Bundle;

/**
 * The Licensing installation page shows the status of each requirement of the Peeper
 * product, none covered as no license exists; without the product, the diagnostic.
 */
public final class LicensingStatusTest {

	/**
	 * A new shell for each test instance, disposed after each test, so controls built by content
	 * never outlive one test.
	 */
	private final Shell shell = new Shell();

	@After
	public void dispose() {
		shell.dispose();
	}

	private Object content() throws Exception {
		IConfigurationElement element = Arrays.stream(Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.installationPages"))
				.filter(e -> "Licensing".equals(e.getAttribute("name"))).findFirst().orElseThrow();
		InstallationPage page = (InstallationPage) element.createExecutableExtension("class");
		page.createControl(shell);
		return ((Composite) page.getControl()).getChildren()[0];
	}

	/**
	 * Joins the first five cells with " | ", in the order the expected rows read: feature id,
	 * name, version, level, status.
	 */
	private String row(TableItem item) {
		return String.join(" | ", IntStream.range(0, 5).mapToObj(item::getText).toList());
	}

	@Test
	public void everyPeeperRequirementIsNotCovered() throws Exception {
		assertEquals(List.of("loft.rgm.spec.load | RGM Specification Load | 1.0.0 | error | not covered",
				"loft.rgm.spec.load.encrypted | RGM Specification Load for Encrypted Model | 1.0.0 | error | not covered",
				"loft.rgm.spec.browser | RGM Specification Browser | 1.0.0 | error | not covered",
				"loft.rgm.view.library | LOFT RGM View Library | 1.0.0 | error | not covered",
				"loft.rgm.view.product | LOFT RGM Peeper Product | 1.0.0 | fatal | not covered"),
				Arrays.stream(((Table) content()).getItems()).map(this::row).toList());
	}

	@Test
	public void withoutTheProductTheDiagnosticShows() throws Exception {
		Bundle peeper = Platform.getBundle("ru.dorvefen.loft.rgm.product.peeper");
		// Stopping the product bundle is how the page is shown without a framework; the bundle is
		// restarted with its activation policy in finally.
		peeper.stop();
		try {
			assertEquals(List.of("No licensing framework is found: no FrameworkSupplier service is registered."),
					List.of(((org.eclipse.swt.widgets.List) content()).getItems()));
		} finally {
			peeper.start(Bundle.START_ACTIVATION_POLICY);
		}
	}

}
