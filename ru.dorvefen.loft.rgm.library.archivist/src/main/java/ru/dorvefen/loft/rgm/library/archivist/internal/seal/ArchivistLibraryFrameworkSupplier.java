package ru.dorvefen.loft.rgm.library.archivist.internal.seal;

import org.eclipse.passage.lic.api.Framework;
import org.osgi.service.component.annotations.Component;

import ru.dorvefen.loft.rgm.library.api.RgmLibraryFrameworkSupplier;

// this class is instantiated (and entirely managed) by OSGi tissues
@Component
public final class ArchivistLibraryFrameworkSupplier implements RgmLibraryFrameworkSupplier {

	/**
	 * Every component instance returns the one shared framework, so all consumers see the same
	 * product and access cycle.
	 */
	@Override
	public Framework libraryFramework() {
		return RgmArchivistFramework.instance();
	}

}
