/*
 * Keeps the property sheet pages created for one editor so they can be matched, refreshed and
 * disposed together. Pages come from the workbench's PropertySheetPages service when one is
 * registered, otherwise from DefaultPropertyPages, and are built for the editable content set
 * beforehand.
 */
package ru.dorvefen.etc.ui.editor.parts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheet;
import org.eclipse.ui.views.properties.PropertySheetPage;

import ru.dorvefen.etc.ui.workbench.WithEditableContent;
import ru.dorvefen.etc.ui.workbench.views.properties.DefaultPropertyPages;
import ru.dorvefen.etc.ui.workbench.views.properties.PropertySheetPages;

final class PropertySheetRegistry {
	final List<IPropertySheetPage> sheetPages = new ArrayList<>();

	WithEditableContent editableContent;

    final PropertySheetRegistry setEditableContent(ModelEditorPart editableContent) {
		this.editableContent = editableContent;
		return this;
	}

	final IPropertySheetPage addPropertySheetPage() {
		IPropertySheetPage propertySheetPage = createPropertySheetPage();
		sheetPages.add(propertySheetPage);
		return propertySheetPage;
	}

	void refreshPages() {
		for (Iterator<IPropertySheetPage> i = sheetPages.iterator(); i.hasNext();) {
			IPropertySheetPage page = i.next();
			// Pages whose control was never created or is already disposed are removed through the
			// iterator during the walk; only PropertySheetPage instances are refreshed.
			if (page.getControl() == null || page.getControl()
												 .isDisposed()) {
				i.remove();
			} else {
				if (page instanceof PropertySheetPage) {
					((PropertySheetPage) page).refresh();
				}
			}
		}
	}

	final boolean containsSheet(PropertySheet sheet) {
		// True when the sheet currently shows one of the pages registered here.
		return this.sheetPages.contains(sheet.getCurrentPage());
	}

	final void disposePages() {
		// The list is not cleared, so disposed pages stay in it until refreshPages removes them.
		this.sheetPages.forEach(IPage::dispose);
	}

	IPropertySheetPage createPropertySheetPage() {
		return Optional.ofNullable(PlatformUI.getWorkbench()
											 .getService(PropertySheetPages.class))
					   .orElseGet(DefaultPropertyPages::new)
					   .createPropertyPage(editableContent);
	}

}
