package ru.dorvefen.etc.ui.workbench;

import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.views.properties.IPropertySourceProvider;

/**
 * A part whose content other pages, such as a property sheet, show and change.
 */
public interface WithEditableContent {

	/**
	 * The properties of the content's elements.
	 */
	IPropertySourceProvider propertySources();

	/**
	 * Gives the page's action bars the part's global actions, such as undo and redo.
	 */
	void shareGlobalActions(IPage page, IActionBars actionBars);

}
