/*
 * Registers a migration service with OSGi for the span of one EMF load and records which callbacks
 * of the handler it yields are called. Migration::new serves as the service, so each time the
 * service is asked for a handler it builds a new Migration that appends to this test's calls list.
 */
package ru.dorvefen.tests.resources;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.BasicResourceHandler;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceRegistration;

import ru.dorvefen.etc.emf.migration.MigratingResourceHandler;
import ru.dorvefen.etc.emf.migration.api.MigrationService;

/**
 * A migration service registered in OSGi takes part in every load of the project's resources.
 */
public final class MigrationServiceTest {

	private final List<String> calls = new ArrayList<>();

	@Test
	public void registeredMigrationServiceSeesTheLoad() {
		BundleContext context = FrameworkUtil.getBundle(MigrationService.class).getBundleContext();
		// Registered on the context of the bundle that owns MigrationService, and unregistered in
		// finally before the assertion, so the service is gone even if the load throws.
		ServiceRegistration<MigrationService> registration = context.registerService(MigrationService.class,
				Migration::new, null);
		try {
			// Loads the example model from its plug-in URI with loading on demand; the expected
			// calls are preLoad then postLoad, with no revert.
			new ResourceSetImpl().getResource(URI.createPlatformPluginURI("ru.dorvefen.example/model/library.rgmx", true), //$NON-NLS-1$
					true);
		} finally {
			registration.unregister();
		}
		assertEquals(List.of("preLoad", "postLoad"), calls); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * An inner class, so each callback can append to the enclosing test's calls; revert is
	 * recorded too, which lets the assertion show it was not called.
	 */
	private final class Migration extends BasicResourceHandler implements MigratingResourceHandler {

		@Override
		public void preLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
			calls.add("preLoad"); //$NON-NLS-1$
		}

		@Override
		public void postLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
			calls.add("postLoad"); //$NON-NLS-1$
		}

		@Override
		public void revert() {
			calls.add("revert"); //$NON-NLS-1$
		}

	}

}
