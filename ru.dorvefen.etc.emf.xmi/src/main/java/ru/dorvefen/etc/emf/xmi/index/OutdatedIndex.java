/*
 * Rebuilds the bounds index by loading a fresh copy of the resource's URI into a throwaway
 * resource set. The consumer receives the bounds reported during that load. The original resource
 * is left untouched.
 */
package ru.dorvefen.etc.emf.xmi.index;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

import ru.dorvefen.etc.equinox.common.CoreExceptionAdapter;

public final class OutdatedIndex {

	private final XmiResourceIndexed.IndexReadyListener listener;

	private final Resource resource;

	public OutdatedIndex(Consumer<Collection<EObjectBounds>> listener, Resource resource) {
		this.listener = listener::accept;
		this.resource = resource;
	}

	public void update() throws CoreException {
		Resource synthetic = Resource.Factory.Registry.INSTANCE.getFactory(resource.getURI())
				.createResource(resource.getURI());
		// If the registered factory does not produce an indexed resource, nothing is loaded and
		// the consumer is never called.
		if (!(synthetic instanceof XmiResourceIndexed)) {
			return;
		}
		XmiResourceIndexed reloaded = (XmiResourceIndexed) synthetic;
		try {
			// The listener must be attached before load so it sees the index built during loading.
			// The finally block detaches it even when loading fails.
			reloaded.addIndexReadyListener(listener);
			new ResourceSetImpl().getResources().add(synthetic);
			synthetic.load(Map.of());
		} catch (IOException e) {
			// An IOException from loading is rethrown as a CoreException.
			throw new CoreExceptionAdapter(getClass()).apply(e);
		} finally {
			reloaded.removeIndexReadyListener(listener);
		}
	}

}
