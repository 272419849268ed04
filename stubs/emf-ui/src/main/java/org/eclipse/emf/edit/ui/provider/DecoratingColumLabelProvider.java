/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers.
 */
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * A label provider's texts and images as the decorator changes them, for a column viewer; the
 * tool tip is the diagnostic decorator's.
 */
public class DecoratingColumLabelProvider extends ColumnLabelProvider {

	protected final ILabelProvider labelProvider;
	protected final ILabelDecorator labelDecorator;

	public DecoratingColumLabelProvider(ILabelProvider labelProvider, ILabelDecorator labelDecorator) {
		this.labelProvider = labelProvider;
		this.labelDecorator = labelDecorator;
	}

	/**
	 * Fonts and colours of the wrapped label provider are not passed on in this stub; EMF's class
	 * gives them when the label provider is a font or colour provider.
	 */
	@Override
	public String getText(Object element) {
		String text = labelProvider.getText(element);
		String decorated = labelDecorator == null ? null : labelDecorator.decorateText(text, element);
		return decorated == null ? text : decorated;
	}

	@Override
	public Image getImage(Object element) {
		Image image = labelProvider.getImage(element);
		Image decorated = labelDecorator == null ? null : labelDecorator.decorateImage(image, element);
		return decorated == null ? image : decorated;
	}

	@Override
	public String getToolTipText(Object element) {
		return labelDecorator instanceof DiagnosticDecorator diagnostics ? diagnostics.getToolTipText(element) : null;
	}

	@Override
	public void addListener(ILabelProviderListener listener) {
		labelProvider.addListener(listener);
		if (labelDecorator != null) {
			labelDecorator.addListener(listener);
		}
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
		labelProvider.removeListener(listener);
		if (labelDecorator != null) {
			labelDecorator.removeListener(listener);
		}
	}

	@Override
	public void dispose() {
		labelProvider.dispose();
		if (labelDecorator != null) {
			labelDecorator.dispose();
		}
	}

}
