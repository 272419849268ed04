/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers.
 */
package org.eclipse.emf.edit.ui.provider;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * The selection of another provider with the wrapped model objects unwrapped.
 */
public class UnwrappingSelectionProvider implements ISelectionProvider {

	private final ISelectionProvider provider;
	private final Map<ISelectionChangedListener, ISelectionChangedListener> listeners = new HashMap<>();

	public UnwrappingSelectionProvider(ISelectionProvider provider) {
		this.provider = provider;
	}

	@Override
	public ISelection getSelection() {
		return unwrap(provider.getSelection());
	}

	@Override
	public void setSelection(ISelection selection) {
		provider.setSelection(selection);
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		ISelectionChangedListener unwrapping = event -> listener.selectionChanged(new SelectionChangedEvent(this, unwrap(event.getSelection())));
		listeners.put(listener, unwrapping);
		provider.addSelectionChangedListener(unwrapping);
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		ISelectionChangedListener unwrapping = listeners.remove(listener);
		if (unwrapping != null) {
			provider.removeSelectionChangedListener(unwrapping);
		}
	}

	private static ISelection unwrap(ISelection selection) {
		return selection instanceof IStructuredSelection structured
				? new StructuredSelection(structured.toList().stream().map(AdapterFactoryEditingDomain::unwrap).toList())
				: selection;
	}

}
