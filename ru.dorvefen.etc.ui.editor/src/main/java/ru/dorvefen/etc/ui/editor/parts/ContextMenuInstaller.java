/*
 * Gives a structured viewer a popup menu and drag-and-drop support. The menu is rebuilt by the
 * supplied listener each time it opens, and it is registered with the workbench site so other
 * contributions can extend it. Drags start through a viewer adapter, and drops go through an
 * adapter bound to the editing domain.
 */
package ru.dorvefen.etc.ui.editor.parts;

import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.dnd.EditingDomainViewerDropAdapter;
import org.eclipse.emf.edit.ui.dnd.LocalTransfer;
import org.eclipse.emf.edit.ui.dnd.ViewerDragAdapter;
import org.eclipse.emf.edit.ui.provider.UnwrappingSelectionProvider;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IWorkbenchPartSite;

final class ContextMenuInstaller {
	private final EditingDomain editingDomain;
	private final IMenuListener menuListener;
	private final IWorkbenchPartSite site;

	ContextMenuInstaller(EditingDomain editingDomain, IMenuListener menuListener, IWorkbenchPartSite site) {
		this.editingDomain = editingDomain;
		this.menuListener = menuListener;
		this.site = site;
	}

	final void install(StructuredViewer viewer) {
		MenuManager menuManager = new MenuManager("#PopUp"); //$NON-NLS-1$
		menuManager.add(new Separator("additions")); //$NON-NLS-1$
		// With remove-all-when-shown set, every item is cleared before each display, including the
		// separator added above, so the listener has to add back every item it wants each time.
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(menuListener);
		Menu menu = menuManager.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// The unwrapping provider hands menu contributions the objects behind any wrapper items in
		// the viewer's selection.
		site.registerContextMenu(menuManager, new UnwrappingSelectionProvider(viewer));

		// Drag and drop share one set of operations and transfer types, so the viewer can act as
		// both source and target for the same data.
		int dndOperations = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
		Transfer[] transfers = new Transfer[] { LocalTransfer.getInstance(), LocalSelectionTransfer.getTransfer(),
				FileTransfer.getInstance() };
		viewer.addDragSupport(dndOperations, transfers, new ViewerDragAdapter(viewer));
		viewer.addDropSupport(dndOperations, transfers, new EditingDomainViewerDropAdapter(editingDomain, viewer));
	}

}
