package ru.dorvefen.etc.ui.workbench.views.properties;

import org.eclipse.ui.views.properties.IPropertySheetPage;

import ru.dorvefen.etc.ui.workbench.WithEditableContent;

/**
 * Makes the property sheet pages of parts with editable content; may be a workbench service.
 */
public interface PropertySheetPages {

	IPropertySheetPage createPropertyPage(WithEditableContent content);

}
