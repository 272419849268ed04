/*
 * Builds a memory rendering id from a bundle and key, e.g. bundle a.b and key hex give
 * a.b.memoryrendering.hex.
 */
package ru.dorvefen.etc.launch.ui.memory;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.equinox.common.ContributionIdentity;

public record MemoryRenderingIdentity(BundleIdentity bundle, String key) implements ContributionIdentity {

	@Override
	public String id() {
		return bundle.symbolic() + ".memoryrendering." + key;
	}

}
