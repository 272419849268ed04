/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers, its actions run the real org.eclipse.emf.edit commands.
 */
package org.eclipse.emf.edit.ui.action;

import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.edit.command.CopyToClipboardCommand;
import org.eclipse.emf.edit.command.CutToClipboardCommand;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchCommandConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.EditorActionBarContributor;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.views.properties.IPropertySheetPage;

/**
 * Undo, redo, cut, copy, paste and delete on the editing domain of the active editor (an
 * IEditingDomainProvider) and its selection: as the workbench's global actions and in the context
 * menu that the editor hands to {@link #menuAboutToShow}.
 */
public class EditingDomainActionBarContributor extends EditorActionBarContributor implements IMenuListener {

	protected IEditorPart activeEditor;
	private EditingDomain domain;
	private ISelectionProvider selectionProvider;
	private final ISelectionChangedListener selectionListener = event -> update();
	private final CommandStackListener stackListener = event -> update();

	/**
	 * The text stays fixed in this stub, unlike EMF's undo and redo actions, which add the label
	 * of the command they would undo or redo.
	 */
	private final EditingAction undo = new EditingAction("&Undo", ISharedImages.IMG_TOOL_UNDO, //$NON-NLS-1$
			IWorkbenchCommandConstants.EDIT_UNDO, domain -> domain.getCommandStack().canUndo(), domain -> domain.getCommandStack().undo());
	private final EditingAction redo = new EditingAction("&Redo", ISharedImages.IMG_TOOL_REDO, //$NON-NLS-1$
			IWorkbenchCommandConstants.EDIT_REDO, domain -> domain.getCommandStack().canRedo(), domain -> domain.getCommandStack().redo());
	private final EditingAction cut = command("Cu&t", ISharedImages.IMG_TOOL_CUT, IWorkbenchCommandConstants.EDIT_CUT, //$NON-NLS-1$
			CutToClipboardCommand::create);
	private final EditingAction copy = command("&Copy", ISharedImages.IMG_TOOL_COPY, IWorkbenchCommandConstants.EDIT_COPY, //$NON-NLS-1$
			CopyToClipboardCommand::create);
	private final EditingAction paste = command("&Paste", ISharedImages.IMG_TOOL_PASTE, //$NON-NLS-1$
			IWorkbenchCommandConstants.EDIT_PASTE, (domain, selected) -> selected.size() == 1
					? PasteFromClipboardCommand.create(domain, selected.iterator().next(), null) : UnexecutableCommand.INSTANCE);
	private final EditingAction delete = command("&Delete", ISharedImages.IMG_TOOL_DELETE, //$NON-NLS-1$
			IWorkbenchCommandConstants.EDIT_DELETE, DeleteCommand::create);

	@Override
	public void init(IActionBars actionBars) {
		super.init(actionBars);
		share(actionBars, true);
	}

	@Override
	public void setActiveEditor(IEditorPart part) {
		super.setActiveEditor(part);
		unhook();
		activeEditor = part;
		domain = part instanceof IEditingDomainProvider provider ? provider.getEditingDomain() : null;
		selectionProvider = part == null ? null : part.getSite().getSelectionProvider();
		if (selectionProvider != null) {
			selectionProvider.addSelectionChangedListener(selectionListener);
		}
		if (domain != null) {
			domain.getCommandStack().addCommandStackListener(stackListener);
		}
		update();
	}

	/**
	 * A page of the editor's (such as the outline or a property sheet) gets undo and redo; any but a
	 * property sheet also the other editing actions, which a property sheet keeps for its cells.
	 */
	public void shareGlobalActions(IPage page, IActionBars actionBars) {
		share(actionBars, !(page instanceof IPropertySheetPage));
	}

	@Override
	public void menuAboutToShow(IMenuManager menuManager) {
		update();
		menuManager.add(undo);
		menuManager.add(redo);
		menuManager.add(new Separator());
		menuManager.add(cut);
		menuManager.add(copy);
		menuManager.add(paste);
		menuManager.add(new Separator());
		menuManager.add(delete);
		menuManager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	@Override
	public void dispose() {
		unhook();
		super.dispose();
	}

	private void share(IActionBars actionBars, boolean editing) {
		actionBars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undo);
		actionBars.setGlobalActionHandler(ActionFactory.REDO.getId(), redo);
		if (editing) {
			actionBars.setGlobalActionHandler(ActionFactory.CUT.getId(), cut);
			actionBars.setGlobalActionHandler(ActionFactory.COPY.getId(), copy);
			actionBars.setGlobalActionHandler(ActionFactory.PASTE.getId(), paste);
			actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(), delete);
		}
		actionBars.updateActionBars();
	}

	private void unhook() {
		if (selectionProvider != null) {
			selectionProvider.removeSelectionChangedListener(selectionListener);
		}
		if (domain != null) {
			domain.getCommandStack().removeCommandStackListener(stackListener);
		}
	}

	private void update() {
		List.of(undo, redo, cut, copy, paste, delete).forEach(EditingAction::update);
	}

	private Collection<?> selected() {
		return selectionProvider != null && selectionProvider.getSelection() instanceof IStructuredSelection selection
				? selection.toList() : List.of();
	}

	/**
	 * An action that executes the command made for the selection, enabled while it can.
	 */
	private EditingAction command(String text, String image, String definition,
			BiFunction<EditingDomain, Collection<?>, Command> factory) {
		return new EditingAction(text, image, definition, domain -> {
			Command command = factory.apply(domain, selected());
			boolean executable = command.canExecute();
			command.dispose();
			return executable;
		}, domain -> domain.getCommandStack().execute(factory.apply(domain, selected())));
	}

	private final class EditingAction extends Action {

		private final Predicate<EditingDomain> enabled;
		private final Consumer<EditingDomain> action;

		EditingAction(String text, String image, String definition, Predicate<EditingDomain> enabled,
				Consumer<EditingDomain> action) {
			super(text);
			this.enabled = enabled;
			this.action = action;
			setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(image));
			setActionDefinitionId(definition);
		}

		void update() {
			setEnabled(domain != null && !selectionless() && enabled.test(domain));
		}

		private boolean selectionless() {
			return this != undo && this != redo && selected().isEmpty();
		}

		@Override
		public void run() {
			if (domain != null) {
				action.accept(domain);
			}
		}

	}

}
