/*
 * Localized strings, filled by NLS from the messages properties bundle beside this class when the
 * class initializes.
 */
package ru.dorvefen.etc.launch.internal.core;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = Messages.class.getPackageName() + ".messages"; //$NON-NLS-1$

	public static String LaunchAttributeRead_e_unsupported_type;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {

	}

}
