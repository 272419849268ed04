/*
 * Registers an OSGi licensing framework supplier that returns the shared RgmPeeperFramework
 * instance and never an empty Optional.
 */
package ru.dorvefen.loft.rgm.product.peeper.internal.seal;

import java.util.Optional;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.FrameworkSupplier;
import org.osgi.service.component.annotations.Component;

import ru.dorvefen.loft.rgm.library.peeper.internal.seal.RgmPeeperFramework;

@Component
public final class RgmPeeperFrameworkSupplier implements FrameworkSupplier {

	@Override
	public Optional<Framework> get() {
		// Optional.of throws NullPointerException if instance() returns null.
		return Optional.of(RgmPeeperFramework.instance());
	}

}
