package ru.dorvefen.etc.emf.edit.ui.dialogs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;

final class Labeling implements ILabelProviderListener {

	private final Map<Object, String> cache;
	private final ILabelProvider labels;

	/**
	 * The instance registers itself as a listener here and stays registered until close() is
	 * called.
	 */
	Labeling(ILabelProvider labels) {
		this.labels = labels;
		this.cache = new ConcurrentHashMap<>();
		this.labels.addListener(this);
	}

	@Override
	public void labelProviderChanged(LabelProviderChangedEvent event) {
		Object[] elements = event.getElements();
		// An event without elements tells that every label may have changed.
		if (elements == null) {
			cache.clear();
			return;
		}
		for (Object element : elements) {
			// Only the elements named in the event are recomputed; a null label is dropped.
			cache.compute(element, (key, old) -> labels.getText(key));
		}
	}

	void serve(FilteredItemsSelectionDialog dialog) {
		dialog.setListLabelProvider(labels);
		dialog.setDetailsLabelProvider(labels);
	}

	String get(Object item) {
		// A null label is not stored, so it is computed again on the next lookup.
		return cache.computeIfAbsent(item, x -> labels.getText(x));
	}

	void close() {
		// This only unregisters the listener and leaves the provider itself undisposed.
		labels.removeListener(this);
	}

}
