/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers, it gives properties through the real org.eclipse.emf.edit item property descriptors.
 */
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * The properties of an object as its item property source describes them; values are set through
 * the descriptors, which run commands on the object's editing domain.
 */
public class PropertySource implements IPropertySource {

	protected final Object object;
	protected final IItemPropertySource itemPropertySource;

	public PropertySource(Object object, IItemPropertySource itemPropertySource) {
		this.object = object;
		this.itemPropertySource = itemPropertySource;
	}

	@Override
	public Object getEditableValue() {
		return itemPropertySource.getEditableValue(object);
	}

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return itemPropertySource.getPropertyDescriptors(object).stream()
				.map(descriptor -> new PropertyDescriptor(object, descriptor)).toArray(IPropertyDescriptor[]::new);
	}

	@Override
	public Object getPropertyValue(Object id) {
		Object value = descriptor(id).getPropertyValue(object);
		return value instanceof IItemPropertySource source ? new PropertySource(value, source) : value;
	}

	@Override
	public boolean isPropertySet(Object id) {
		return descriptor(id).isPropertySet(object);
	}

	@Override
	public void resetPropertyValue(Object id) {
		descriptor(id).resetPropertyValue(object);
	}

	@Override
	public void setPropertyValue(Object id, Object value) {
		descriptor(id).setPropertyValue(object, value);
	}

	private IItemPropertyDescriptor descriptor(Object id) {
		return itemPropertySource.getPropertyDescriptor(object, id);
	}

}
