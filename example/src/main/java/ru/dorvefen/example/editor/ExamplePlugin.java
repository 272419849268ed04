package ru.dorvefen.example.editor;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The example bundle as a UI plug-in, for the editors that keep their settings in it.
 */
public final class ExamplePlugin extends AbstractUIPlugin {

	private static ExamplePlugin instance;

	public static ExamplePlugin instance() {
		return instance;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		instance = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		instance = null;
		super.stop(context);
	}

}
