/*
 * Makes a property sheet page that reads the content's property sources and hands the page's
 * action bars to the content for its global actions.
 */
package ru.dorvefen.etc.ui.workbench.views.properties;

import org.eclipse.ui.IActionBars;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

import ru.dorvefen.etc.ui.workbench.WithEditableContent;

/**
 * The standard property sheet page on the content's property sources, sharing the part's global
 * actions.
 */
public final class DefaultPropertyPages implements PropertySheetPages {

	@Override
	public IPropertySheetPage createPropertyPage(WithEditableContent content) {
		PropertySheetPage page = new PropertySheetPage() {
			@Override
			public void setActionBars(IActionBars actionBars) {
				// The content's handlers go on after the page's own setup, so for any action both
				// of them set, the content's handler wins.
				super.setActionBars(actionBars);
				content.shareGlobalActions(this, actionBars);
			}
		};
		page.setPropertySourceProvider(content.propertySources());
		return page;
	}

}
