/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers, it gives content and properties through the real org.eclipse.emf.edit item providers.
 */
package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;

/**
 * Elements and children of the item providers that the adapter factory gives; while it has a
 * viewer, a model change refreshes what changed in it. Properties come from the item property
 * sources.
 */
public class AdapterFactoryContentProvider implements ITreeContentProvider, INotifyChangedListener, IPropertySourceProvider {

	protected AdapterFactory adapterFactory;
	protected Viewer viewer;

	public AdapterFactoryContentProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	@Override
	public Object[] getElements(Object object) {
		IStructuredItemContentProvider content = adapt(object, IStructuredItemContentProvider.class);
		return content == null ? new Object[0] : content.getElements(object).toArray();
	}

	@Override
	public Object[] getChildren(Object object) {
		ITreeItemContentProvider content = adapt(object, ITreeItemContentProvider.class);
		return content == null ? new Object[0] : content.getChildren(object).toArray();
	}

	@Override
	public boolean hasChildren(Object object) {
		ITreeItemContentProvider content = adapt(object, ITreeItemContentProvider.class);
		return content != null && content.hasChildren(object);
	}

	@Override
	public Object getParent(Object object) {
		ITreeItemContentProvider content = adapt(object, ITreeItemContentProvider.class);
		return content == null ? null : content.getParent(object);
	}

	@Override
	public IPropertySource getPropertySource(Object object) {
		if (object instanceof IPropertySource source) {
			return source;
		}
		IItemPropertySource properties = adapt(object, IItemPropertySource.class);
		return properties == null ? null : new PropertySource(object, properties);
	}

	@Override
	public void inputChanged(Viewer changed, Object oldInput, Object newInput) {
		if (viewer == null && adapterFactory instanceof IChangeNotifier notifier) {
			notifier.addListener(this);
		}
		viewer = changed;
	}

	@Override
	public void notifyChanged(Notification notification) {
		if (viewer == null || viewer.getControl() == null || viewer.getControl().isDisposed()) {
			return;
		}
		// Each notification posts its own refresh in this stub, unlike EMF, which gathers viewer
		// notifications into one pending refresh.
		viewer.getControl().getDisplay().asyncExec(() -> {
			if (viewer == null || viewer.getControl().isDisposed()) {
				return;
			}
			if (viewer instanceof StructuredViewer structured && notification instanceof IViewerNotification change) {
				if (change.isContentRefresh()) {
					structured.refresh(change.getElement(), change.isLabelUpdate());
				} else if (change.isLabelUpdate()) {
					structured.update(change.getElement(), null);
				}
			} else {
				viewer.refresh();
			}
		});
	}

	@Override
	public void dispose() {
		if (viewer != null && adapterFactory instanceof IChangeNotifier notifier) {
			notifier.removeListener(this);
		}
		viewer = null;
	}

	private <T> T adapt(Object object, Class<T> type) {
		Object adapter = adapterFactory.adapt(object, type);
		return type.isInstance(adapter) ? type.cast(adapter) : null;
	}

}
