/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers, it gives labels through the real org.eclipse.emf.edit item providers.
 */
package org.eclipse.emf.edit.ui.provider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Objects;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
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
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.TextStyle;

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
		// Without an item label provider this stub gives no image at all, unlike EMF's class,
		// which falls back to a default image for the object.
		IItemLabelProvider labels = adapt(object, IItemLabelProvider.class);
		return labels == null ? null : image(labels.getImage(object));
	}

	/**
	 * The class here does not implement ITableLabelProvider and has no getColumnImage, so a table
	 * viewer cannot use it as a table label provider; EMF's class implements that interface.
	 */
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
	 * An item provider's image is an SWT image, an image descriptor, a URL or URI, or a composed image.
	 */
	protected Image image(Object image) {
		if (image instanceof Image swt) {
			return swt;
		}
		ImageDescriptor descriptor = descriptor(image);
		if (descriptor == null) {
			return null;
		}
		// Images made here belong to this provider's resource manager and are disposed with it, so
		// none stays valid after dispose; EMF's class takes its images from the shared
		// ExtendedImageRegistry instead.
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
		if (image instanceof URI uri) {
			// the fragment names the file extension of a resource, the rest is the image
			try {
				return ImageDescriptor.createFromURL(new URL(uri.trimFragment().toString()));
			} catch (MalformedURLException e) {
				return null;
			}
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

		private final Font defaultFont;
		private final Color defaultForeground;
		private final Color defaultBackground;

		public StyledLabelProvider(AdapterFactory adapterFactory, Font defaultFont, Color defaultForeground,
				Color defaultBackground) {
			super(adapterFactory);
			this.defaultFont = defaultFont;
			this.defaultForeground = defaultForeground;
			this.defaultBackground = defaultBackground;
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

		public Font getDefaultFont() {
			return defaultFont;
		}

		public Color getDefaultForeground() {
			return defaultForeground;
		}

		public Color getDefaultBackground() {
			return defaultBackground;
		}

		/**
		 * EMF's qualifier, counter and decorations styles become JFace's; other styles give their
		 * colours (color://rgb/R/G/B), font height and style (font:///HEIGHT/bold/italic, on the
		 * default font's face), strike-out, border and underline.
		 */
		protected StyledString toJFaceStyledString(org.eclipse.emf.edit.provider.StyledString styled) {
			StyledString result = new StyledString();
			for (org.eclipse.emf.edit.provider.StyledString.Fragment fragment : styled) {
				StyledString.Styler known = styler(fragment.getStyle());
				result.append(fragment.getString(), known != null || fragment.getStyle() == null
						|| fragment.getStyle() == org.eclipse.emf.edit.provider.StyledString.Style.NO_STYLE ? known : custom(fragment.getStyle()));
			}
			return result;
		}

		private StyledString.Styler custom(org.eclipse.emf.edit.provider.StyledString.Style style) {
			return new StyledString.Styler() {
				@Override
				public void applyStyles(TextStyle text) {
					text.foreground = color(style.getForegroundColor());
					text.background = color(style.getBackgoundColor());
					text.strikeoutColor = color(style.getStrikeoutColor());
					text.borderColor = color(style.getBorderColor());
					text.underlineColor = color(style.getUnderlineColor());
					text.strikeout = style.isStrikedout();
					text.borderStyle = switch (style.getBorderStyle()) {
					case DASH -> SWT.BORDER_DASH;
					case DOT -> SWT.BORDER_DOT;
					case SOLID -> SWT.BORDER_SOLID;
					default -> SWT.NONE;
					};
					text.underline = style.getUnderlineStyle() != org.eclipse.emf.edit.provider.StyledString.Style.UnderLineStyle.NONE;
					text.underlineStyle = switch (style.getUnderlineStyle()) {
					case DOUBLE -> SWT.UNDERLINE_DOUBLE;
					case ERROR -> SWT.UNDERLINE_ERROR;
					case LINK -> SWT.UNDERLINE_LINK;
					case SQUIGGLE -> SWT.UNDERLINE_SQUIGGLE;
					default -> SWT.UNDERLINE_SINGLE;
					};
					text.font = font(style.getFont());
				}
			};
		}

		private static Color color(URI uri) {
			if (uri == null || !"color".equals(uri.scheme()) || uri.segmentCount() != 3) { //$NON-NLS-1$
				return null;
			}
			String key = uri.toString();
			if (!JFaceResources.getColorRegistry().hasValueFor(key)) {
				JFaceResources.getColorRegistry().put(key, new RGB(Integer.parseInt(uri.segment(0)),
						Integer.parseInt(uri.segment(1)), Integer.parseInt(uri.segment(2))));
			}
			return JFaceResources.getColorRegistry().get(key);
		}

		private Font font(URI uri) {
			if (uri == null || !"font".equals(uri.scheme()) || uri.segmentCount() == 0 || defaultFont == null) { //$NON-NLS-1$
				return null;
			}
			String key = uri.toString();
			if (!JFaceResources.getFontRegistry().hasValueFor(key)) {
				List<String> styles = uri.segmentsList().subList(1, uri.segmentCount());
				int style = (styles.contains("bold") ? SWT.BOLD : SWT.NORMAL) | (styles.contains("italic") ? SWT.ITALIC : SWT.NORMAL); //$NON-NLS-1$ //$NON-NLS-2$
				JFaceResources.getFontRegistry().put(key, new FontData[] {
						new FontData(defaultFont.getFontData()[0].getName(), Integer.parseInt(uri.segment(0)), style) });
			}
			return JFaceResources.getFontRegistry().get(key);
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
