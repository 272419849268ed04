/*
 * Checks in one assertion that each of the fourteen accessors of RgmLicensingRequirements yields a
 * descriptor whose id, name and version render as the expected line.
 */
package ru.dorvefen.loft.rgm.api;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * The RGM requirement descriptors.
 */
public final class RgmLicensingRequirementsTest {

	@Test
	public void descriptorsCarryTheirIdsNamesAndTheRelease() {
		RgmLicensingRequirements requirements = new RgmLicensingRequirements();
		// Expected lines and accessors are matched by position, so both lists must change in step;
		// for example, editLibrary must render as loft.rgm.edit.library, a colon, its name and
		// 1.0.0. The left operand is already a String, so ' ' is appended as a space, not as a
		// number.
		assertEquals(List.of("loft.rgm.edit.library: LOFT RGM Edit Library 1.0.0", //
				"loft.rgm.view.library: LOFT RGM View Library 1.0.0", //
				"loft.rgm.edit.product: LOFT RGM Archivist Product 1.0.0", //
				"loft.rgm.view.product: LOFT RGM Peeper Product 1.0.0", //
				"loft.rgm.cxx14: Import C++ v14 specification 1.0.0", //
				"loft.rgm.cxx17: Import C++ v17 specification 1.0.0", //
				"loft.rgm.markup.editor: RGM Markup Editor 1.0.0", //
				"loft.rgm.markup.load: RGM Markup Load 1.0.0", //
				"loft.rgm.spec.browser: RGM Specification Browser 1.0.0", //
				"loft.rgm.spec.editor: RGM Specification Editor 1.0.0", //
				"loft.rgm.spec.load: RGM Specification Load 1.0.0", //
				"loft.rgm.spec.load.encrypted: RGM Specification Load for Encrypted Model 1.0.0", //
				"loft.rgm.synopsis.editor: RGM Synopsis Editor 1.0.0", //
				"loft.rgm.synopsis.load: RGM Synopsis Load 1.0.0"),
				Stream.of(requirements.editLibrary(), requirements.viewLibrary(), requirements.editProduct(),
						requirements.viewProduct(), requirements.cxx14(), requirements.cxx17(), requirements.markupEditor(),
						requirements.markupLoad(), requirements.specBrowser(), requirements.specEditor(),
						requirements.specLoad(), requirements.specLoadEncrypted(), requirements.synopsisEditor(),
						requirements.synopsisLoad())
						.map(d -> d.dorvefenId() + ": " + d.name() + ' ' + d.version()).toList());
	}

}
