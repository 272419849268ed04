/*
 * Publishes the shared peeper licensing framework as an OSGi component, so anyone asking for the
 * library framework supplier receives the singleton instance.
 */
package ru.dorvefen.loft.rgm.library.peeper.internal.seal;

import org.eclipse.passage.lic.api.Framework;
import org.osgi.service.component.annotations.Component;

import ru.dorvefen.loft.rgm.library.api.RgmLibraryFrameworkSupplier;

@Component
public final class PeeperLibraryFrameworkSupplier implements RgmLibraryFrameworkSupplier {

	@Override
	public Framework libraryFramework() {
		return RgmPeeperFramework.instance();
	}

}
