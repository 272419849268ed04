/*
 * Content provider that turns an EMF tree upside down so that a viewer shows the chain of
 * ancestors above an element. The root and each node have at most one child, which is the parent
 * reported by the adapter factory. getParent returns null, so the viewer never walks back up this
 * inverted tree.
 */
package ru.dorvefen.etc.ui.editor.parts;

import java.util.Collections;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

final class ParentContentProvider extends AdapterFactoryContentProvider {
	private ParentContentProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public final Object[] getElements(Object object) {
		// The viewer's input shows its own parent as the single top element, or nothing if it has
		// no parent.
		Object parent = super.getParent(object);
		return (parent == null ? Collections.emptySet() : Collections.singleton(parent)).toArray();
	}

	@Override
	public final Object[] getChildren(Object object) {
		Object parent = super.getParent(object);
		return (parent == null ? Collections.emptySet() : Collections.singleton(parent)).toArray();
	}

	@Override
	public final boolean hasChildren(Object object) {
		Object parent = super.getParent(object);
		return parent != null;
	}

	@Override
	public final Object getParent(Object object) {
		return null;
	}
}
