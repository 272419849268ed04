/*
 * Holds shared constants: this bundle's identity, the identities of the launch modes, and the keys
 * of the memory access kinds.
 */
package ru.dorvefen.etc.launch.core;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.launch.core.model.MemoryAccessIdentity;

public interface LaunchCore {

	BundleIdentity qualifier = new BundleIdentity("ru.dorvefen.etc.launch.core"); //$NON-NLS-1$

	interface LaunchModes {

		/**
		 * Debug, run and profile are qualified by the debug core bundle, while trace uses this
		 * bundle. Because LaunchModeIdentity.ofKey sets the id equal to the key, the ids are just
		 * debug, run, profile and trace, with no bundle prefix.
		 */
		LaunchModeIdentity debug = LaunchModeIdentity.ofKey(new BundleIdentity("org.eclipse.debug.core"), "debug"); //$NON-NLS-1$ //$NON-NLS-2$

		LaunchModeIdentity run = LaunchModeIdentity.ofKey(new BundleIdentity("org.eclipse.debug.core"), "run"); //$NON-NLS-1$ //$NON-NLS-2$

		LaunchModeIdentity profile = LaunchModeIdentity.ofKey(new BundleIdentity("org.eclipse.debug.core"), "profile"); //$NON-NLS-1$ //$NON-NLS-2$

		LaunchModeIdentity trace = LaunchModeIdentity.ofKey(qualifier, "trace"); //$NON-NLS-1$

	}

	interface MemoryAccesses {

		/**
		 * Keys are plain strings compared exactly. The writeonce and readwriteonce keys use the
		 * camel-case writeOnce, unlike the hyphenated forms of the others.
		 */
		MemoryAccessIdentity readonly = new MemoryAccessIdentity("read-only"); //$NON-NLS-1$

		MemoryAccessIdentity writeonly = new MemoryAccessIdentity("write-only"); //$NON-NLS-1$

		MemoryAccessIdentity readwrite = new MemoryAccessIdentity("read-write"); //$NON-NLS-1$

		MemoryAccessIdentity writeonce = new MemoryAccessIdentity("writeOnce"); //$NON-NLS-1$

		MemoryAccessIdentity readwriteonce = new MemoryAccessIdentity("read-writeOnce"); //$NON-NLS-1$

	}

}
