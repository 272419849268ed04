/*
 * Supplies a styled EMF label provider bound to a given viewer, built on the adapter factory that
 * the edit bundle activator composes.
 */
package ru.dorvefen.etc.emf.edit.ui.provider;

import java.util.function.Supplier;

import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.Viewer;

import ru.dorvefen.etc.emf.edit.EmfEditBundleActivator;

public final class EmfStyledLabelProviderForViewer implements Supplier<ILabelProvider> {

	private final Viewer viewer;

	public EmfStyledLabelProviderForViewer(Viewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public final ILabelProvider get() {
		// Each call builds a new provider, so every result is separate and owned by the caller.
		return new AdapterFactoryLabelProvider.StyledLabelProvider(
				EmfEditBundleActivator.get().composedAdapterFactory(), viewer);
	}

}
