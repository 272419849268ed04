/*
 * Holds the localized preference labels and descriptions. When the class loads, the static block
 * fills each public String field from the messages bundle in this package.
 */
package ru.dorvefen.etc.emf.edit.ui.preferences;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	private static final String BUNDLE_NAME = Messages.class.getPackageName() + ".messages"; //$NON-NLS-1$

	public static String QualifiedNames_name;
	public static String QualifiedNames_description;

	public static String QualifiedNameSeparator_descriptor;
	public static String QualifiedNameSeparator_name;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
