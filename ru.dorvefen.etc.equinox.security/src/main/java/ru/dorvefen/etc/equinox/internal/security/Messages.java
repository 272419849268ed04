/*
 * Binds this class to a package-local messages bundle through Equinox NLS.
 */
package ru.dorvefen.etc.equinox.internal.security;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = Messages.class.getPackageName() + ".messages"; //$NON-NLS-1$

	static {
		// Runs once at class load, filling matching static String fields from the bundle.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
		//so-called mute constructor
	}

}
