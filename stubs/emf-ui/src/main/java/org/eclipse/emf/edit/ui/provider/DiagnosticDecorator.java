/*
 * Stand-in for EMF's org.eclipse.emf.edit.ui, which no registry serves: written from this project's
 * callers.
 */
package org.eclipse.emf.edit.ui.provider;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.browser.LocationAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Marks the images of objects that a diagnostic of their resource concerns (the object itself or
 * one of its contents), with an error or warning overlay, and gives the messages as a tool tip.
 * The resources' diagnostics come from {@link DiagnosticAdapter#update}. The dialog settings hold
 * no options in this stand-in.
 */
public class DiagnosticDecorator extends LabelProvider implements ILabelDecorator {

	private static final Set<DiagnosticDecorator> decorators = ConcurrentHashMap.newKeySet();

	private final Viewer viewer;
	private final LocalResourceManager images = new LocalResourceManager(JFaceResources.getResources());

	public DiagnosticDecorator(EditingDomain editingDomain, Viewer viewer, IDialogSettings dialogSettings) {
		this.viewer = viewer;
		decorators.add(this);
	}

	@Override
	public Image decorateImage(Image image, Object element) {
		int severity = concerning(element).stream().mapToInt(Diagnostic::getSeverity).max().orElse(Diagnostic.OK);
		if (image == null || severity < Diagnostic.WARNING) {
			return null;
		}
		String overlay = severity >= Diagnostic.ERROR ? ISharedImages.IMG_DEC_FIELD_ERROR : ISharedImages.IMG_DEC_FIELD_WARNING;
		return images.create(new DecorationOverlayIcon(image,
				PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(overlay), IDecoration.BOTTOM_LEFT));
	}

	@Override
	public String decorateText(String text, Object element) {
		return null;
	}

	public String getToolTipText(Object element) {
		String messages = concerning(element).stream().map(Diagnostic::getMessage).collect(Collectors.joining("\n")); //$NON-NLS-1$
		return messages.isEmpty() ? null : messages;
	}

	@Override
	public void dispose() {
		decorators.remove(this);
		images.dispose();
		super.dispose();
	}

	private List<Diagnostic> concerning(Object element) {
		Resource resource = element instanceof Resource found ? found : element instanceof EObject object ? object.eResource() : null;
		DiagnosticAdapter adapter = resource == null ? null
				: (DiagnosticAdapter) EcoreUtil.getExistingAdapter(resource, DiagnosticAdapter.class);
		if (adapter == null || adapter.diagnostic == null) {
			return List.of();
		}
		return adapter.diagnostic.getChildren().stream().filter(diagnostic -> element instanceof Resource
				|| diagnostic.getData().stream().anyMatch(data -> data instanceof EObject object && EcoreUtil.isAncestor((EObject) element, object)))
				.toList();
	}

	private void changed() {
		if (viewer.getControl() != null && !viewer.getControl().isDisposed()) {
			viewer.getControl().getDisplay().asyncExec(() -> fireLabelProviderChanged(new LabelProviderChangedEvent(this)));
		}
	}

	/**
	 * Holds the diagnostic of a resource for the decorators.
	 */
	public static final class DiagnosticAdapter extends AdapterImpl {

		private volatile Diagnostic diagnostic;

		/**
		 * Gives the resource its diagnostic and has every decorator show it.
		 */
		public static void update(Resource resource, Diagnostic diagnostic) {
			DiagnosticAdapter adapter = (DiagnosticAdapter) EcoreUtil.getExistingAdapter(resource, DiagnosticAdapter.class);
			if (adapter == null) {
				resource.eAdapters().add(adapter = new DiagnosticAdapter());
			}
			adapter.diagnostic = diagnostic;
			decorators.forEach(DiagnosticDecorator::changed);
		}

		@Override
		public boolean isAdapterForType(Object type) {
			return type == DiagnosticAdapter.class;
		}

	}

	/**
	 * Would follow a link of a tool tip to an object of the editing domain; the tool tips of this
	 * stand-in are plain text, so no link reaches it.
	 */
	public static class EditingDomainLocationListener extends LocationAdapter {

		public EditingDomainLocationListener(EditingDomain editingDomain, TreeViewer viewer) {
			// nothing to follow
		}

	}

}
