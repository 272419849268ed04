/*
 * Names a column presentation by bundle and key; id() joins the bundle's symbolic name,
 * ".columnpresentation." and the key.
 */
package ru.dorvefen.etc.launch.ui.viewmodel;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.equinox.common.ContributionIdentity;

public record VariablesPresentationIdentity(BundleIdentity bundle, String key) implements ContributionIdentity {

	@Override
	public final String id() {
		return bundle.symbolic() + ".columnpresentation." + key;
	}

}
