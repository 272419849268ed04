/*
 * Routes workbench part activations to one model editor. When the outline view shows this editor's
 * outline page, or a property sheet shows one of its registered pages, the action bar contributor
 * is pointed at the editor so its actions apply there. The outline case then passes the outline
 * viewer to the viewer consumer, while the property sheet and editor cases call handleActivate.
 * Other part events are ignored.
 */
package ru.dorvefen.etc.ui.editor.parts;

import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.emf.edit.ui.action.EditingDomainActionBarContributor;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.eclipse.ui.views.properties.PropertySheet;

final class PartActivationListener implements IPartListener {

	private final EditorPartConfig context;
	private final PropertySheetRegistry sheetRegistry;

	private final ModelEditorPart editorPart;

	/**
	 * Must be set before an outline or property sheet activation, since both branches call it.
	 */
	Supplier<EditingDomainActionBarContributor> contributorSupplier;

	PartActivationListener(ModelEditorPart editorPart, EditorPartConfig context,
			PropertySheetRegistry sheetRegistry) {
		this.editorPart = Objects.requireNonNull(editorPart);
		this.context = Objects.requireNonNull(context);
		this.sheetRegistry = Objects.requireNonNull(sheetRegistry);
	}

	final PartActivationListener setContributorSupplier(
			Supplier<EditingDomainActionBarContributor> contributorSupplier) {
		this.contributorSupplier = contributorSupplier;
		return this;
	}

	@Override
	public void partActivated(IWorkbenchPart part) {
		// Matching by page identity keeps outlines of other editors from switching the
		// contributor.
		if (part instanceof ContentOutline outline && outline.getCurrentPage() == this.context.outlinePage) {
			contributorSupplier.get()
								   .setActiveEditor(editorPart);
			this.context.applyViewerConsumer();
		} else if (part instanceof PropertySheet sheet && this.sheetRegistry.containsSheet(sheet)) {
			contributorSupplier.get()
								   .setActiveEditor(editorPart);
			this.editorPart.handleActivate();
		} else if (part == editorPart) {
			editorPart.handleActivate();
		}
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
		// Ignore.
	}

	@Override
	public void partClosed(IWorkbenchPart part) {
		// Ignore.
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
		// Ignore.
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
		// Ignore.
	}
}
