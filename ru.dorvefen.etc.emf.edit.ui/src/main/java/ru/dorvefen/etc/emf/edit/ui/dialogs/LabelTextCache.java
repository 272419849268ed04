/*
 * Caches label texts per element for the selection dialog and keeps the cache in step with the
 * wrapped label provider by listening to its change events. The cache registers itself on
 * construction, and dispose must be called to unregister it. attach gives the plain provider to
 * the list and a resource-qualified wrapper to the details pane.
 */
package ru.dorvefen.etc.emf.edit.ui.dialogs;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.swt.graphics.Image;

final class LabelTextCache implements ILabelProviderListener {

	final class ResourceQualifiedLabelProvider extends LabelProvider {
	
		private final ILabelProvider provider;
	
		public ResourceQualifiedLabelProvider(ILabelProvider provider) {
			this.provider = Objects.requireNonNull(provider);
		}
	
		public final Image getImage(Object element) {
			return provider.getImage(element);
		}
	
		/**
		 * An EObject held in a resource gets its resource URI as a prefix, giving "<uri> :
		 * <label>". Any other element, and any EObject outside a resource, gets the plain text.
		 */
		public final String getText(Object element) {
			return Optional.ofNullable(element) //
					.filter(EObject.class::isInstance) //
					.map(EObject.class::cast) //
					.map(EObject::eResource) //
					.map(Resource::getURI) //
					.map(Object::toString) //
					.map(qualifier -> qualifier + " : " + provider.getText(element)) //$NON-NLS-1$
					.orElseGet(() -> provider.getText(element));
		}
	
	}

	private final Map<Object, String> texts;
	final ILabelProvider provider;

	LabelTextCache(ILabelProvider provider) {
		this.provider = provider;
		this.texts = new ConcurrentHashMap<>();
		provider.addListener(this);
	}

	@Override
	public final void labelProviderChanged(LabelProviderChangedEvent event) {
		Object[] elements = event.getElements();
		// A change event that carries no element array tells that every label may have changed.
		if (elements == null) {
			texts.clear();
			return;
		}
		for (Object element : elements) {
			// a null text is not stored: the entry is dropped
			texts.compute(element, (key, old) -> provider.getText(key));
		}
	}

	final void attach(ReferenceValueSelectionDialog dialog) {
		dialog.setListLabelProvider(provider);
		dialog.setDetailsLabelProvider(new ResourceQualifiedLabelProvider(provider));
	}

	final String textOf(Object item) {
		// The provider is asked only on the first lookup of an item. A null text is not cached, so
		// the provider is asked again next time. A null item makes the map throw
		// NullPointerException.
		return texts.computeIfAbsent(item, e -> provider.getText(e));
	}

	final void dispose() {
		provider.removeListener(this);
	}

}
