/*
 * Supplies text and images for model elements in viewers by layering three sources. A workbench
 * adapter is used if the element has one; otherwise the wrapped EMF adapter-factory label provider
 * with the workbench label decorator supplies the label. Contributed StyledLabelDecoration
 * extensions are then applied to EObject labels. Plain text is derived from the decorated styled
 * text, and images created from adapter descriptors are held by a local resource manager that is
 * released on dispose.
 */
package ru.dorvefen.etc.ui.editor.labels;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.DecoratingStyledCellLabelProvider;
import org.eclipse.jface.viewers.IDecorationContext;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.IWorkbenchAdapter3;

import ru.dorvefen.etc.emf.edit.EmfEditBundleActivator;
import ru.dorvefen.etc.emf.edit.decoration.StyledLabelDecoration;
import ru.dorvefen.etc.equinox.registry.ServiceExtensions;

public final class EditorLabelProvider extends DecoratingStyledCellLabelProvider implements ILabelProvider {

	private final JFaceToEmfStyledStringConversion conversions;
	private final ServiceExtensions<StyledLabelDecoration> decorations;
	private final ResourceManager images = new LocalResourceManager(JFaceResources.getResources());

	/**
	 * Uses the JFace default font and the system widget foreground and background colours as label
	 * defaults, and supplies no decoration context.
	 */
	public EditorLabelProvider() {
		this(new AdapterFactoryLabelProvider.StyledLabelProvider(EmfEditBundleActivator.get().composedAdapterFactory(),
				JFaceResources.getDefaultFont(), Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND),
				Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND)),
				PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator(), null);
	}

	public EditorLabelProvider(Viewer viewer) {
		this(new AdapterFactoryLabelProvider.StyledLabelProvider(EmfEditBundleActivator.get().composedAdapterFactory(),
				viewer), PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator(), null);
	}

	public EditorLabelProvider(AdapterFactoryLabelProvider.StyledLabelProvider labelProvider,
			ILabelDecorator decorator, IDecorationContext context) {
		super(labelProvider, decorator, context);
		// Built from the delegate's own defaults so that the round trip through EMF styled strings
		// resolves unstyled parts with the same font and colours.
		conversions = new JFaceToEmfStyledStringConversion(labelProvider.getDefaultFont(),
				labelProvider.getDefaultForeground(), labelProvider.getDefaultBackground());
		// Decorations are contributed to the "decorations" extension point of the
		// ru.dorvefen.etc.emf.edit bundle.
		decorations = new ServiceExtensions<>("ru.dorvefen.etc.emf.edit", "decorations", //$NON-NLS-1$ //$NON-NLS-2$
				StyledLabelDecoration.class);
	}

	@Override
	protected final StyledString getStyledText(Object element) {
		// When an IWorkbenchAdapter3 adapter is present it replaces the delegate label entirely,
		// but its result still passes through the contributed decorations.
		StyledString base = Adapters.of(element, IWorkbenchAdapter3.class)
				.map(labels -> labels.getStyledText(element))
				.orElseGet(() -> super.getStyledText(element));
		return applyDecorations(element, base);
	}

	private StyledString applyDecorations(Object element, StyledString base) {
		// Only EObjects are decorated: the label is converted to the EMF form, each contribution
		// edits that same instance in turn, and the result is converted back. Other elements keep
		// the base label unchanged.
		if (element instanceof EObject object) {
			org.eclipse.emf.edit.provider.StyledString emfBase = conversions.toEmf(base);
			this.decorations.get().forEach(d -> d.decorate(object, emfBase));
			return conversions.toJFace(emfBase);
		}
		return base;
	}

	@Override
	public final String getText(Object element) {
		// value of getStyledText is already decorated
		return getStyledText(element).toString();
	}

	@Override
	public final Image getImage(Object element) {
		// If the adapter is missing or returns a null descriptor, the Optional is empty and the
		// delegate image is used instead. Created images are held by the local manager until
		// dispose.
		return Adapters.of(element, IWorkbenchAdapter.class)
				.map(labels -> labels.getImageDescriptor(element))
				.map(image -> images.create(image))
				.orElseGet(() -> super.getImage(element));
	}

	@Override
	public final void dispose() {
		images.dispose();
		super.dispose();
	}

}
