package ru.dorvefen.etc.ui.editor.actions;

import java.util.Optional;

import org.eclipse.emf.edit.ui.action.EditingDomainActionBarContributor;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * The editing actions of a model editor, and Refresh, which refreshes the editor's viewer.
 */
public final class BaseActionBarContributor extends EditingDomainActionBarContributor {

	private final RefreshEditorAction refresh = new RefreshEditorAction(() -> Optional.ofNullable(activeEditor));

	@Override
	public void menuAboutToShow(IMenuManager menuManager) {
		super.menuAboutToShow(menuManager);
		menuManager.add(new Separator());
		menuManager.add(refresh);
	}

}
