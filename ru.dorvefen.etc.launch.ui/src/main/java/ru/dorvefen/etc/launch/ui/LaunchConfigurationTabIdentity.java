/*
 * Derives a tab id from the bundle's symbolic name and key, e.g. a.b with key main gives
 * a.b.launchconfigurationtab.main.
 */
package ru.dorvefen.etc.launch.ui;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.equinox.common.ContributionIdentity;

public record LaunchConfigurationTabIdentity(BundleIdentity bundle, String key) implements ContributionIdentity {

	@Override
	public String id() {
		return bundle.symbolic() + ".launchconfigurationtab." + key;
	}

}
