package ru.dorvefen.loft.rgm.library.protection;

import org.eclipse.passage.lic.api.requirements.Feature;
import org.eclipse.passage.lic.equinox.EquinoxPassage;

/**
 * Tells whether the licenses at hand allow the use of an RGM feature.
 */
public final class RgmLicenseProtection {

	public boolean canUse(Feature feature) {
		return new EquinoxPassage().canUse(feature.identifier());
	}

}
