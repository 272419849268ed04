/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers, drops run the real org.eclipse.emf.edit drag and drop command.
 */
package org.eclipse.emf.edit.ui.dnd;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.DragAndDropCommand;
import org.eclipse.emf.edit.command.DragAndDropFeedback;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Drops the dragged objects on the item under the pointer through the editing domain's drag and
 * drop command, which places them by the pointer's height within the item.
 */
public class EditingDomainViewerDropAdapter extends DropTargetAdapter {

	protected final EditingDomain domain;
	protected final Viewer viewer;

	public EditingDomainViewerDropAdapter(EditingDomain domain, Viewer viewer) {
		this.domain = domain;
		this.viewer = viewer;
	}

	@Override
	public void dragEnter(DropTargetEvent event) {
		drop(event, false);
	}

	@Override
	public void dragOver(DropTargetEvent event) {
		drop(event, false);
	}

	@Override
	public void dragOperationChanged(DropTargetEvent event) {
		drop(event, false);
	}

	@Override
	public void drop(DropTargetEvent event) {
		drop(event, true);
	}

	private void drop(DropTargetEvent event, boolean execute) {
		// Select feedback is fixed in this stub, unlike EMF's adapter, which takes the feedback,
		// such as insert before or after, from the drag and drop command.
		event.feedback = DND.FEEDBACK_SELECT | DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
		Object dragged = LocalTransfer.getInstance().isSupportedType(event.currentDataType)
				? LocalTransfer.getInstance().nativeToJava(event.currentDataType)
				: LocalSelectionTransfer.getTransfer().getSelection();
		Object target = event.item == null ? null : event.item.getData();
		if (!(dragged instanceof IStructuredSelection selection) || target == null) {
			event.detail = DND.DROP_NONE;
			return;
		}
		int operation = event.detail == DND.DROP_DEFAULT ? DND.DROP_MOVE : event.detail;
		Command command = DragAndDropCommand.create(domain, target, location(event), event.operations, operation,
				selection.toList());
		if (!command.canExecute()) {
			event.detail = DND.DROP_NONE;
			command.dispose();
		} else if (execute) {
			domain.getCommandStack().execute(command);
		} else {
			event.detail = command instanceof DragAndDropFeedback feedback ? feedback.getOperation() : operation;
			command.dispose();
		}
	}

	private float location(DropTargetEvent event) {
		if (!(event.item instanceof TreeItem item)) {
			return 0.5F;
		}
		Rectangle bounds = item.getBounds();
		Point point = item.getParent().toControl(event.x, event.y);
		return bounds.height == 0 ? 0.5F : (float) (point.y - bounds.y) / bounds.height;
	}

}
