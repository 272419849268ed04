/*
 * Binds each static String field to the key of the same name in this package's messages bundle
 * when the class is first loaded, so field names must match the keys.
 */
package ru.dorvefen.etc.ui.internal.editor;

import org.eclipse.osgi.util.NLS;

public final class Messages extends NLS {

	/**
	 * Resolves to this package's name followed by ".messages".
	 */
	private static final String BUNDLE_NAME = Messages.class.getPackageName() + ".messages"; //$NON-NLS-1$

	static {
		initializeMessages(BUNDLE_NAME, Messages.class);
	}

	public static String BaseActionBarContributor_refresh_text;
	public static String BaseModelEditor_e_file_problem;
	public static String BaseModelEditor_page_default;
	public static String BaseModelEditor_page_problems;
	public static String BaseModelEditor_q_conflict_description;
	public static String BaseModelEditor_q_conflict_title;
	public static String BaseModelWizard_prompt;
	public static String BaseModelWizard_title;
	public static String ModelFileWizardPage_e_wrong_extension;

	private Messages() {
	}
}
