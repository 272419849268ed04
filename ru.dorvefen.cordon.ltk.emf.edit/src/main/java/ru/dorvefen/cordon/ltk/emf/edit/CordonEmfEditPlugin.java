/*
 * OSGi activator that stores the running instance in a static field when the bundle starts, so
 * instance() can return it and callers can reach its shared Styles through style().
 */
package ru.dorvefen.cordon.ltk.emf.edit;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import ru.dorvefen.cordon.ltk.emf.edit.style.Styles;

public final class CordonEmfEditPlugin implements BundleActivator {

	private static CordonEmfEditPlugin instance;

	private final Styles styles = new Styles();

	public CordonEmfEditPlugin() {
		// do nothing
	}

	@Override
	public final void start(BundleContext context) throws Exception {
		instance = this;
	}

	@Override
	public final void stop(BundleContext context) throws Exception {
		// do nothing
	}

	/**
	 * Returns null until the framework has called start.
	 */
	public static CordonEmfEditPlugin instance() {
		return instance;
	}

	public final Styles style() {
		return styles;
	}

}
