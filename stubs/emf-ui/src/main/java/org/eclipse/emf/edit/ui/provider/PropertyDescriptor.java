/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers, it gives properties through the real org.eclipse.emf.edit item property descriptors.
 */
package org.eclipse.emf.edit.ui.provider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * One property of an object. A single value is edited as text when its type is a data type, or
 * chosen among the descriptor's choices (true and false for a boolean); other values are shown
 * only.
 */
public class PropertyDescriptor implements IPropertyDescriptor {

	protected final Object object;
	protected final IItemPropertyDescriptor itemPropertyDescriptor;

	public PropertyDescriptor(Object object, IItemPropertyDescriptor itemPropertyDescriptor) {
		this.object = object;
		this.itemPropertyDescriptor = itemPropertyDescriptor;
	}

	@Override
	public CellEditor createPropertyEditor(Composite composite) {
		// A many-valued property gets no editor in this stub, while EMF's class opens a dialog
		// cell editor for it.
		if (!itemPropertyDescriptor.canSetProperty(object) || itemPropertyDescriptor.isMany(object)) {
			return null;
		}
		Object feature = itemPropertyDescriptor.getFeature(object);
		EDataType type = feature instanceof EAttribute attribute ? attribute.getEAttributeType() : null;
		Collection<?> choices = itemPropertyDescriptor.getChoiceOfValues(object);
		if (choices == null && type != null && (type.getInstanceClass() == boolean.class || type.getInstanceClass() == Boolean.class)) {
			choices = List.of(Boolean.FALSE, Boolean.TRUE);
		}
		if (choices != null) {
			List<Object> values = new ArrayList<>(choices);
			String[] labels = values.stream().map(getLabelProvider()::getText).toArray(String[]::new);
			return new ComboBoxCellEditor(composite, labels, SWT.READ_ONLY) {
				@Override
				protected Object doGetValue() {
					int index = (Integer) super.doGetValue();
					return index < 0 ? null : values.get(index);
				}

				@Override
				protected void doSetValue(Object value) {
					super.doSetValue(values.indexOf(value));
				}
			};
		}
		if (type == null) {
			return null;
		}
		TextCellEditor text = new TextCellEditor(composite) {
			@Override
			protected Object doGetValue() {
				return EcoreUtil.createFromString(type, (String) super.doGetValue());
			}

			@Override
			protected void doSetValue(Object value) {
				super.doSetValue(value == null ? "" : EcoreUtil.convertToString(type, value)); //$NON-NLS-1$
			}
		};
		// a text that is no value of the type is not applied
		text.setValidator(value -> {
			try {
				if (value instanceof String literal) {
					EcoreUtil.createFromString(type, literal);
				}
				return null;
			} catch (RuntimeException e) {
				return String.valueOf(e.getMessage());
			}
		});
		return text;
	}

	@Override
	public String getCategory() {
		return itemPropertyDescriptor.getCategory(object);
	}

	@Override
	public String getDescription() {
		return itemPropertyDescriptor.getDescription(object);
	}

	@Override
	public String getDisplayName() {
		return itemPropertyDescriptor.getDisplayName(object);
	}

	@Override
	public String[] getFilterFlags() {
		return itemPropertyDescriptor.getFilterFlags(object);
	}

	@Override
	public Object getHelpContextIds() {
		return itemPropertyDescriptor.getHelpContextIds(object);
	}

	@Override
	public Object getId() {
		return itemPropertyDescriptor.getId(object);
	}

	@Override
	public ILabelProvider getLabelProvider() {
		IItemLabelProvider labels = itemPropertyDescriptor.getLabelProvider(object);
		return new LabelProvider() {
			@Override
			public String getText(Object element) {
				return labels.getText(element);
			}

			@Override
			public Image getImage(Object element) {
				// This stub's label provider never gives an image, unlike EMF's, which turns the
				// item label provider's image into one through ExtendedImageRegistry.
				return null;
			}
		};
	}

	@Override
	public boolean isCompatibleWith(IPropertyDescriptor descriptor) {
		return false;
	}

}
