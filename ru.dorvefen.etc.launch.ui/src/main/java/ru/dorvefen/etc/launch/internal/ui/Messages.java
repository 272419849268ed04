package ru.dorvefen.etc.launch.internal.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * Resolves to the "messages" bundle beside this class, e.g.
	 * ru.dorvefen.etc.launch.internal.ui.messages.
	 */
	private static final String BUNDLE_NAME = Messages.class.getPackageName() + ".messages"; //$NON-NLS-1$
	public static String BaseLaunchShortcut_e_nothing_to_launch;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	private Messages() {
	}

}
