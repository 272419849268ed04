package ru.dorvefen.etc.equinox.common.bundle;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.equinox.common.ContributionIdentity;

/**
 * An image resource at the given path of a bundle, registered under the key.
 */
public record ImageIdentity(BundleIdentity bundle, String path, String key) implements ContributionIdentity {

	@Override
	public String id() {
		return bundle.symbolic() + ".image." + key; //$NON-NLS-1$
	}

}
