/*
 * Builds one composed adapter factory when the bundle starts and disposes of it when it stops, and
 * publishes the activator through a static field so that other code can reach that factory.
 */
package ru.dorvefen.etc.emf.edit;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public final class EmfEditBundleActivator implements BundleActivator {

	private static EmfEditBundleActivator instance;
	private ComposedAdapterFactory factory;

	public static EmfEditBundleActivator get() {
		return instance;
	}

	/**
	 * Shared by every viewer and domain of the program: the registered item providers, then
	 * resources, then the reflective ones.
	 */
	public ComposedAdapterFactory composedAdapterFactory() {
		return factory;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		// The composed factory asks its children in this order, so registered item providers come
		// before the resource ones, and the reflective factory answers for objects left over.
		factory = new ComposedAdapterFactory(new AdapterFactory[] {
				new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE),
				new ResourceItemProviderAdapterFactory(), new ReflectiveItemProviderAdapterFactory() });
		instance = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the factory is disposed, so get() then gives null instead of an activator
		// holding a disposed factory; get() is also null before start.
		instance = null;
		factory.dispose();
	}

}
