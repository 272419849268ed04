/*
 * Builds a new decorating label provider on each call to get: a QualifiedLabelProvider backed by a
 * composed adapter factory, wrapped with the workbench's label decorator so that workbench
 * decorations are applied to its labels.
 */
package ru.dorvefen.etc.emf.edit.ui.dialogs;

import java.util.function.Supplier;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.ui.PlatformUI;

import ru.dorvefen.etc.emf.edit.ui.provider.QualifiedLabelProvider;

final class DefaultLabelProvider implements Supplier<ILabelProvider> {

	@Override
	public ILabelProvider get() {
		return new DecoratingLabelProvider(new QualifiedLabelProvider(adapterFactories()), decorator());
	}

	private ComposedAdapterFactory adapterFactories() {
		// Factories are consulted in array order, so the reflective factory is asked before the
		// globally registered item provider factories.
		return new ComposedAdapterFactory(new AdapterFactory[] { new ReflectiveItemProviderAdapterFactory(),
				new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE) });
	}

	private ILabelDecorator decorator() {
		// This needs a running workbench, since PlatformUI.getWorkbench throws otherwise.
		return PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator();
	}

}
