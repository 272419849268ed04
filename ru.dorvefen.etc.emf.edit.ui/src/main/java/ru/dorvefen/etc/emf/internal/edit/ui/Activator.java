/*
 * Keeps the running plugin instance in a static field. The field is set before the superclass
 * starts and cleared after it stops, so getPlugin returns null outside that span.
 */
package ru.dorvefen.etc.emf.internal.edit.ui;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public final class Activator extends AbstractUIPlugin implements BundleActivator {

	private static Activator plugin;

    public static Activator getPlugin() {
    	return plugin;
    }

	@Override
	public final void start(BundleContext context) throws Exception {
		plugin = this;
		super.start(context);
	}

	@Override
	public final void stop(BundleContext context) throws Exception {
		super.stop(context);
		plugin = null;
	}

}
