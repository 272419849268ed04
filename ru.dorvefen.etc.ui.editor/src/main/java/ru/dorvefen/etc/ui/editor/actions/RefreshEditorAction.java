/*
 * An action that refreshes the viewer of an editor it gets on demand from a supplier. It is
 * enabled only while that editor implements IViewerProvider, and running it while disabled does
 * nothing.
 */
package ru.dorvefen.etc.ui.editor.actions;

import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.emf.common.ui.viewer.IViewerProvider;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IEditorPart;

import ru.dorvefen.etc.ui.internal.editor.Messages;

final class RefreshEditorAction extends Action {

	private final Supplier<Optional<IEditorPart>> editorSupplier;

	public RefreshEditorAction(Supplier<Optional<IEditorPart>> editorSupplier) {
		super(Messages.BaseActionBarContributor_refresh_text);
		this.editorSupplier = editorSupplier;
	}

	@Override
	public final boolean isEnabled() {
		return editorSupplier.get().map(IViewerProvider.class::isInstance).orElse(Boolean.FALSE);
	}

	@Override
	public final void run() {
		if (!isEnabled()) {
			return;
		}
		// The supplier is queried again here so that the current editor is used, and a null viewer
		// is skipped.
		Viewer viewer = editorSupplier.get().map(IViewerProvider.class::cast).get().getViewer();
		if (viewer != null) {
			viewer.refresh();
		}
	}

}
