/*
 * Supplies a new label provider on each call: texts and images come from a QualifiedLabelProvider
 * over EMF item providers and then pass through the workbench's label decorator.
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

final class DefaultLabelProviderSupplier implements Supplier<ILabelProvider> {

	@Override
	public final ILabelProvider get() {
		// A running workbench is needed here, because the decorator is taken from its decorator
		// manager.
		return new DecoratingLabelProvider(new QualifiedLabelProvider(adapterFactory()), labelDecorator());
	}

	private static ComposedAdapterFactory adapterFactory() {
		// Reflective item providers come first in the composition, followed by factories looked up
		// in the global EMF descriptor registry.
		return new ComposedAdapterFactory(new AdapterFactory[] { new ReflectiveItemProviderAdapterFactory(),
				new ComposedAdapterFactory(ComposedAdapterFactory.Descriptor.Registry.INSTANCE) });
	}

	private static ILabelDecorator labelDecorator() {
		return PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator();
	}

}
