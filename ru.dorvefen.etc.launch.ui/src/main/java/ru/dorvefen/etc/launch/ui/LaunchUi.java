/*
 * Holds shared bundle identities for this plug-in and the platform debug UI, plus an image
 * identity for the debug icon.
 */
package ru.dorvefen.etc.launch.ui;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.equinox.common.bundle.ImageIdentity;

public interface LaunchUi {

	BundleIdentity qualifier = new BundleIdentity("ru.dorvefen.etc.launch.ui");

	BundleIdentity platform = new BundleIdentity("org.eclipse.debug.ui");

	interface Images {

		interface Obj16 {

			ImageIdentity debug = new ImageIdentity(platform, "icons/full/obj16/ldebug_obj.png", "debug");

		}

	}

}
