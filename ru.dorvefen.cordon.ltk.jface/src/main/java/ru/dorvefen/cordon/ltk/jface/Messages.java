/*
 * Fills the public static string fields from the messages properties beside this class when the
 * class first initializes.
 */
package ru.dorvefen.cordon.ltk.jface;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {

	private static final String BUNDLE_NAME = Messages.class.getPackageName() + ".messages"; //$NON-NLS-1$

	static {
		initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String RestrictedControls_link;

	private Messages() {
	}
}
