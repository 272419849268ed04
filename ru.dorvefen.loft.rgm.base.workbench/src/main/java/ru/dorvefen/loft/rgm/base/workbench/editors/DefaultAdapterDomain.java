/*
 * Builds a new EMF editing domain on each call, using adapter factories from the global descriptor
 * registry.
 */
package ru.dorvefen.loft.rgm.base.workbench.editors;

import java.util.HashMap;
import java.util.function.Supplier;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

public final class DefaultAdapterDomain implements Supplier<AdapterFactoryEditingDomain> {
	@Override
	public AdapterFactoryEditingDomain get() {
		// Each call gets its own command stack, so undo history is not shared between the returned
		// domains.
		return new AdapterFactoryEditingDomain(new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE),
				new BasicCommandStack(), new HashMap<>());
	}
}
