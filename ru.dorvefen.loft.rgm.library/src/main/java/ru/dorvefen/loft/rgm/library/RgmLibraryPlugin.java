/*
 * Bundle activator that looks up the RgmLibraryFrameworks service once on start, keeps it, and
 * publishes itself through a static instance. On stop it releases the held service reference and
 * clears both fields.
 */
package ru.dorvefen.loft.rgm.library;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import ru.dorvefen.loft.rgm.library.api.RgmLibraryFrameworks;

public final class RgmLibraryPlugin implements BundleActivator {

	private static RgmLibraryPlugin instance;

	private RgmLibraryFrameworks libraries;

	private final List<ServiceReference<?>> refs = new ArrayList<>();

	@Override
	public void start(BundleContext context) throws Exception {
		initLibrariesService(context);
		// Set after the lookup, so instance() stays null until start has run. libraries() may
		// still return null if no service was registered at that moment.
		instance = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		refs.forEach(context::ungetService);
		libraries = null;
		instance = null;
	}

	public static RgmLibraryPlugin instance() {
		return instance;
	}

	public RgmLibraryFrameworks libraries() {
		return libraries;
	}

	private void initLibrariesService(BundleContext context) {
		ServiceReference<RgmLibraryFrameworks> ref = context.getServiceReference(RgmLibraryFrameworks.class);
		if (ref == null) {
			return;
		}
		RgmLibraryFrameworks service = context.getService(ref);
		if (service == null) {
			context.ungetService(ref);
			return;
		}
		this.libraries = service;
		this.refs.add(ref);
	}
}
