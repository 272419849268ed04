package ru.dorvefen.tests.licensing;

import java.util.Optional;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.FrameworkSupplier;
import org.junit.rules.ExternalResource;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceRegistration;

import ru.dorvefen.loft.rgm.library.peeper.internal.seal.RgmPeeperFramework;

/**
 * Supplies the Peeper framework during a test, as the Peeper product does.
 */
final class PeeperProduct extends ExternalResource {

	private ServiceRegistration<FrameworkSupplier> registration;

	@Override
	protected void before() {
		registration = FrameworkUtil.getBundle(getClass()).getBundleContext().registerService(FrameworkSupplier.class,
				() -> Optional.<Framework> of(RgmPeeperFramework.instance()), null);
	}

	@Override
	protected void after() {
		registration.unregister();
	}

}
