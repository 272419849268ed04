/*
 * Interface holding one shared bundle identity constant.
 */
package ru.dorvefen.etc.equinox.registry;

import ru.dorvefen.etc.equinox.common.BundleIdentity;

public interface EquinoxRegistry {

	/**
	 * Implicitly public and final, created once at interface initialization.
	 */
	static BundleIdentity qualifier = new BundleIdentity("ru.dorvefen.etc.equinox.registry");
	

}
