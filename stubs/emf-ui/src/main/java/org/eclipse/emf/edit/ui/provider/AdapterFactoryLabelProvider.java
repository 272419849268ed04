/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers, it gives labels through the real org.eclipse.emf.edit item providers.
 */
package org.eclipse.emf.edit.ui.provider;

import java.net.URL;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.ComposedImage;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemStyledLabelProvider;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.ITableItemLabelProvider;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Texts and images of the item providers that the adapter factory gives; with label update
 * notifications on, a model change fires a label change for the changed object.
 */
public class AdapterFactoryLabelProvider extends LabelProvider implements INotifyChangedListener {

	protected AdapterFactory adapterFactory;
	private boolean fireLabelUpdateNotifications;
	private LocalResourceManager images;

	public AdapterFactoryLabelProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
		if (adapterFactory instanceof IChangeNotifier notifier) {
			notifier.addListener(this);
		}
	}

	public void setFireLabelUpdateNotifications(boolean fire) {
		fireLabelUpdateNotifications = fire;
	}

	@Override
	public String getText(Object object) {
		IItemLabelProvider labels = adapt(object, IItemLabelProvider.class);
		if (labels != null) {
			return labels.getText(object);
		}
		return object == null ? "" : object.toString(); //$NON-NLS-1$
	}

	@Override
	public Image getImage(Object object) {
		IItemLabelProvider labels = adapt(object, IItemLabelProvider.class);
		return labels == null ? null : image(labels.getImage(object));
	}

	public String getColumnText(Object object, int column) {
		ITableItemLabelProvider labels = adapt(object, ITableItemLabelProvider.class);
		return labels == null ? getText(object) : labels.getColumnText(object, column);
	}

	@Override
	public void notifyChanged(Notification notification) {
		if (fireLabelUpdateNotifications && (!(notification instanceof IViewerNotification viewer) || viewer.isLabelUpdate())) {
			fireLabelProviderChanged(new LabelProviderChangedEvent(this, notification.getNotifier()));
		}
	}

	/**
	 * Every label may have changed.
	 */
	protected void fireLabelProviderChanged() {
		fireLabelProviderChanged(new LabelProviderChangedEvent(this));
	}

	@Override
	public void dispose() {
		if (adapterFactory instanceof IChangeNotifier notifier) {
			notifier.removeListener(this);
		}
		if (images != null) {
			images.dispose();
		}
		super.dispose();
	}

	protected <T> T adapt(Object object, Class<T> type) {
		Object adapter = adapterFactory.adapt(object, type);
		return type.isInstance(adapter) ? type.cast(adapter) : null;
	}

	/**
	 * An item provider's image is an SWT image, an image descriptor, a URL or a composed image.
	 */
	protected Image image(Object image) {
		if (image instanceof Image swt) {
			return swt;
		}
		ImageDescriptor descriptor = descriptor(image);
		if (descriptor == null) {
			return null;
		}
		if (images == null) {
			images = new LocalResourceManager(JFaceResources.getResources());
		}
		return images.create(descriptor);
	}

	private static ImageDescriptor descriptor(Object image) {
		if (image instanceof ImageDescriptor descriptor) {
			return descriptor;
		}
		if (image instanceof URL url) {
			return ImageDescriptor.createFromURL(url);
		}
		if (image instanceof ComposedImage composed) {
			return new Composed(composed);
		}
		return null;
	}

	/**
	 * Draws the images of a composed image over each other, at the points it gives.
	 */
	private static final class Composed extends CompositeImageDescriptor {

		private final ComposedImage composed;

		Composed(ComposedImage composed) {
			this.composed = composed;
		}

		private List<ImageDescriptor> parts() {
			return composed.getImages().stream().map(AdapterFactoryLabelProvider::descriptor).filter(Objects::nonNull)
					.toList();
		}

		private ComposedImage.Size size() {
			return composed.getSize(parts().stream().map(part -> {
				ComposedImage.Size size = new ComposedImage.Size();
				size.width = part.getImageData(100).width;
				size.height = part.getImageData(100).height;
				return size;
			}).toList());
		}

		@Override
		protected void drawCompositeImage(int width, int height) {
			List<ImageDescriptor> parts = parts();
			List<ComposedImage.Point> points = composed.getDrawPoints(size());
			for (int i = 0; i < parts.size() && i < points.size(); i++) {
				drawImage(createCachedImageDataProvider(parts.get(i)), points.get(i).x, points.get(i).y);
			}
		}

		@Override
		protected Point getSize() {
			ComposedImage.Size size = size();
			return new Point(size.width, size.height);
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Composed that && composed.equals(that.composed);
		}

		@Override
		public int hashCode() {
			return composed.hashCode();
		}

	}

	/**
	 * Styled texts of the item providers that give them, plain texts of the others.
	 */
	public static class StyledLabelProvider extends AdapterFactoryLabelProvider implements IStyledLabelProvider {

		public StyledLabelProvider(AdapterFactory adapterFactory, Font defaultFont, Color defaultForeground,
				Color defaultBackground) {
			super(adapterFactory);
		}

		public StyledLabelProvider(AdapterFactory adapterFactory, Viewer viewer) {
			this(adapterFactory, viewer.getControl().getFont(), viewer.getControl().getForeground(),
					viewer.getControl().getBackground());
		}

		@Override
		public StyledString getStyledText(Object object) {
			IItemStyledLabelProvider labels = adapt(object, IItemStyledLabelProvider.class);
			if (labels != null && labels.getStyledText(object) instanceof org.eclipse.emf.edit.provider.StyledString styled) {
				return toJFaceStyledString(styled);
			}
			return new StyledString(getText(object));
		}

		/**
		 * EMF's qualifier, counter and decorations styles become JFace's; other fragments stay plain.
		 */
		protected StyledString toJFaceStyledString(org.eclipse.emf.edit.provider.StyledString styled) {
			StyledString result = new StyledString();
			for (org.eclipse.emf.edit.provider.StyledString.Fragment fragment : styled) {
				result.append(fragment.getString(), styler(fragment.getStyle()));
			}
			return result;
		}

		private static StyledString.Styler styler(org.eclipse.emf.edit.provider.StyledString.Style style) {
			if (style == org.eclipse.emf.edit.provider.StyledString.Style.QUALIFIER_STYLER) {
				return StyledString.QUALIFIER_STYLER;
			}
			if (style == org.eclipse.emf.edit.provider.StyledString.Style.COUNTER_STYLER) {
				return StyledString.COUNTER_STYLER;
			}
			if (style == org.eclipse.emf.edit.provider.StyledString.Style.DECORATIONS_STYLER) {
				return StyledString.DECORATIONS_STYLER;
			}
			return null;
		}

	}

}
