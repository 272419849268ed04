/*
 * Gathers every RgmLibraryFrameworkSupplier service that the OSGi runtime binds, and offers them
 * as the RgmLibraryFrameworks component. Declarative Services calls bind and unbind as suppliers
 * come and go, and available() hands out that same list.
 */
package ru.dorvefen.loft.rgm.internal.library;

import java.util.ArrayList;
import java.util.List;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;

import ru.dorvefen.loft.rgm.library.api.RgmLibraryFrameworkSupplier;
import ru.dorvefen.loft.rgm.library.api.RgmLibraryFrameworks;

@Component
public final class AvailableRgmArchivistFrameworks implements RgmLibraryFrameworks {

	private final List<RgmLibraryFrameworkSupplier> suppliers = new ArrayList<>();

	@Reference(cardinality = ReferenceCardinality.MULTIPLE)
	public void bindRgmLibraryFrameworkSupplier(RgmLibraryFrameworkSupplier supplier) {
		suppliers.add(supplier);
	}

	public void unbindRgmLibraryFrameworkSupplier(RgmLibraryFrameworkSupplier supplier) {
		suppliers.remove(supplier);
	}

	@Override
	public List<RgmLibraryFrameworkSupplier> available() {
		// Returns the live list itself, so later binds and unbinds show through to callers.
		return suppliers;
	}

}
