/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers.
 */
package org.eclipse.emf.edit.ui.dnd;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Drags the viewer's selection, as local or local-selection data.
 */
public class ViewerDragAdapter extends DragSourceAdapter {

	protected final Viewer viewer;
	protected ISelection selection;

	public ViewerDragAdapter(Viewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		selection = viewer.getSelection();
		event.doit = !selection.isEmpty();
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		if (LocalSelectionTransfer.getTransfer().isSupportedType(event.dataType)) {
			LocalSelectionTransfer.getTransfer().setSelection(selection);
		}
		event.data = selection;
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		selection = null;
	}

}
