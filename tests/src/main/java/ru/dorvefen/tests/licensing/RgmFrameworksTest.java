/*
 * Reads licensing frameworks through the Passage API and flattens each one into comparable
 * strings. product renders identifier and version. requirements renders each requirement as
 * feature, level and agreement paths. text returns the first line of one feature's first
 * agreement. The tests compare these strings with the library plug-in's supplier list and the
 * Archivist framework's configuration.
 */
package ru.dorvefen.tests.licensing;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.agreements.ResolvedAgreement;
import org.eclipse.passage.lic.api.requirements.Requirement;
import org.junit.Test;

import ru.dorvefen.loft.rgm.library.RgmLibraryPlugin;
import ru.dorvefen.loft.rgm.library.api.RgmLibraryFrameworkSupplier;
import ru.dorvefen.loft.rgm.library.archivist.internal.seal.RgmArchivistFramework;

/**
 * The Archivist framework with its product and requirement set, and the library plug-in
 * that lists the suppliers of both library frameworks. The Peeper framework's requirement set is
 * checked where the Peeper product shows it (LicensingStatusTest, ExposeRgmEulaTest).
 */
public final class RgmFrameworksTest {

	private String product(Framework framework) {
		return framework.product().identifier() + ' ' + framework.product().version();
	}

	/**
	 * Each requirement becomes feature id, level, then a space plus the path of each agreement.
	 * For example, a fatal requirement with one agreement gives loft.rgm fatal
	 * rgmlicense/RGM-ARCHIVIST-EULA.txt, and one without agreements gives just loft.rgm.cxx14
	 * error.
	 */
	private List<String> requirements(Framework framework) {
		return framework.accessCycleConfiguration().requirements().get().stream()
				.map(r -> r.feature().identifier().identifier() + ' ' + r.level()
						+ r.agreements().stream().map(a -> ' ' + a.path()).reduce("", String::concat))
				.toList();
	}

	/**
	 * Throws NoSuchElementException if no requirement has the feature, and index 0 throws if that
	 * requirement has no agreement; the content bytes are decoded as UTF-8.
	 */
	private String text(Framework framework, String feature) throws IOException {
		Requirement requirement = framework.accessCycleConfiguration().requirements().get().stream()
				.filter(r -> r.feature().identifier().identifier().equals(feature)).findFirst().orElseThrow();
		ResolvedAgreement agreement = requirement.agreements().get(0);
		return new String(agreement.content(), StandardCharsets.UTF_8).lines().findFirst().orElseThrow();
	}

	@Test
	public void libraryPluginListsBothLibraryFrameworkSuppliers() {
		// Sorted, so the assertion does not depend on the order in which suppliers are listed.
		assertEquals(List.of("loft.rgm.edit.product 1.0.0", "loft.rgm.view.product 1.0.0"),
				RgmLibraryPlugin.instance().libraries().available().stream()
						.map(RgmLibraryFrameworkSupplier::libraryFramework).map(this::product).sorted().toList());
	}

	@Test
	public void archivistRequiresItselfAndTheEditProductFatallyWithTheirAgreement() throws IOException {
		RgmArchivistFramework archivist = RgmArchivistFramework.instance();
		assertEquals("loft.rgm.edit.product 1.0.0", product(archivist));
		// Only the first and last requirements are fatal and carry the agreement path; the
		// expected list follows the order requirements() returns, so reordering the configuration
		// fails this test.
		assertEquals(List.of("loft.rgm fatal rgmlicense/RGM-ARCHIVIST-EULA.txt", "loft.rgm.cxx14 error", "loft.rgm.cxx17 error",
				"loft.rgm.markup.load error", "loft.rgm.markup.editor error", "loft.rgm.synopsis.load error",
				"loft.rgm.synopsis.editor error", "loft.rgm.spec.load error", "loft.rgm.spec.editor error",
				"loft.rgm.spec.browser error", "loft.rgm.edit.library error",
				"loft.rgm.edit.product fatal rgmlicense/RGM-ARCHIVIST-EULA.txt"), requirements(archivist));
		assertEquals("DorveFen LOFT RGM Archivist End-User License Agreement", text(archivist, "loft.rgm.edit.product"));
	}

}
