/*
 * Holds NLS-localized strings for the actions package.
 */
package ru.dorvefen.cordon.ltk.ui.actions;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {

	private static final String BUNDLE_NAME;

	static {
		// Names this package's messages bundle, whose keys fill the public static String fields of
		// the same name.
		BUNDLE_NAME = Messages.class.getPackageName() + ".messages"; //$NON-NLS-1$
		initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String ExposeLicenseAgreementHandler_title;

	private Messages() {
	}
}
