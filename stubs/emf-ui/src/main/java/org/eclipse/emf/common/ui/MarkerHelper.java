/*
 * Stand-in for EMF's org.eclipse.emf.common.ui, which no registry serves: written from this
 * project's callers.
 */
package org.eclipse.emf.common.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Diagnostics as problem markers of the workspace files behind resources: EMF's "diagnostic"
 * marker type, with the line of a load error and the URI of the object concerned.
 */
public class MarkerHelper {

	private static final String TYPE = "org.eclipse.emf.ecore.diagnostic"; //$NON-NLS-1$
	private static final String URI_ATTRIBUTE = "uri"; //$NON-NLS-1$

	/**
	 * Whether a file behind the object (a resource set, a resource, an object of a resource)
	 * carries markers of this helper.
	 */
	public boolean hasMarkers(Object object) {
		for (IFile file : files(object)) {
			try {
				if (file.exists() && file.findMarkers(TYPE, false, IResource.DEPTH_ZERO).length > 0) {
					return true;
				}
			} catch (CoreException e) {
				// a file that cannot be asked has none
			}
		}
		return false;
	}

	private void deleteMarkers(Object object) throws CoreException {
		for (IFile file : files(object)) {
			if (file.exists()) {
				file.deleteMarkers(TYPE, false, IResource.DEPTH_ZERO);
			}
		}
	}

	/**
	 * A marker for each leaf of the diagnostic that is not OK, on the file of its data or else of
	 * its nearest parent's data, at the line of the nearest load problem.
	 */
	public void createMarkers(Diagnostic diagnostic) throws CoreException {
		ResourcesPlugin.getWorkspace().run(monitor -> create(diagnostic, null, null), null);
	}

	/**
	 * Replaces the markers of the files behind the diagnostic's data.
	 */
	public void updateMarkers(Diagnostic diagnostic) throws CoreException {
		ResourcesPlugin.getWorkspace().run(monitor -> {
			for (Object data : diagnostic.getData()) {
				deleteMarkers(data);
			}
			create(diagnostic, null, null);
		}, null);
	}

	/**
	 * The file's markers as diagnostics; each child's data is the object that its marker names,
	 * else the given object.
	 */
	public Diagnostic getMarkerDiagnostics(Object object, IFile file, boolean includeSubtypes) {
		BasicDiagnostic result = new BasicDiagnostic(TYPE, 0, null, new Object[] { object });
		try {
			for (IMarker marker : file.findMarkers(TYPE, includeSubtypes, IResource.DEPTH_ZERO)) {
				String uri = marker.getAttribute(URI_ATTRIBUTE, null);
				Object data = uri != null && object instanceof Resource resource ? resource.getEObject(URI.createURI(uri).fragment()) : null;
				int severity = switch (marker.getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO)) {
				case IMarker.SEVERITY_ERROR -> Diagnostic.ERROR;
				case IMarker.SEVERITY_WARNING -> Diagnostic.WARNING;
				default -> Diagnostic.INFO;
				};
				result.add(new BasicDiagnostic(severity, TYPE, 0, marker.getAttribute(IMarker.MESSAGE, ""), //$NON-NLS-1$
						new Object[] { data == null ? object : data }));
			}
		} catch (CoreException e) {
			// the markers found so far
		}
		return result;
	}

	private void create(Diagnostic diagnostic, IFile inherited, Resource.Diagnostic located) throws CoreException {
		IFile file = diagnostic.getData().stream().map(this::file).flatMap(Optional::stream).findFirst().orElse(inherited);
		Resource.Diagnostic problem = diagnostic.getData().stream().filter(Resource.Diagnostic.class::isInstance)
				.map(Resource.Diagnostic.class::cast).findFirst().orElse(located);
		if (!diagnostic.getChildren().isEmpty()) {
			for (Diagnostic child : diagnostic.getChildren()) {
				create(child, file, problem);
			}
		} else if (file != null && file.exists() && diagnostic.getSeverity() != Diagnostic.OK) {
			IMarker marker = file.createMarker(TYPE);
			marker.setAttribute(IMarker.MESSAGE, diagnostic.getMessage());
			marker.setAttribute(IMarker.SEVERITY, diagnostic.getSeverity() >= Diagnostic.ERROR ? IMarker.SEVERITY_ERROR
					: diagnostic.getSeverity() == Diagnostic.WARNING ? IMarker.SEVERITY_WARNING : IMarker.SEVERITY_INFO);
			if (problem != null && problem.getLine() > 0) {
				marker.setAttribute(IMarker.LINE_NUMBER, problem.getLine());
			}
			for (Object data : diagnostic.getData()) {
				if (data instanceof EObject object) {
					marker.setAttribute(URI_ATTRIBUTE, EcoreUtil.getURI(object).toString());
				}
			}
		}
	}

	private List<IFile> files(Object object) {
		List<IFile> files = new ArrayList<>();
		if (object instanceof ResourceSet set) {
			set.getResources().forEach(resource -> file(resource).ifPresent(files::add));
		} else {
			file(object).ifPresent(files::add);
		}
		return files;
	}

	private Optional<IFile> file(Object data) {
		URI uri = data instanceof Resource resource ? resource.getURI()
				: data instanceof EObject object && object.eResource() != null ? object.eResource().getURI()
				: data instanceof Resource.Diagnostic problem && problem.getLocation() != null ? URI.createURI(problem.getLocation())
				: null;
		return uri != null && uri.isPlatformResource()
				? Optional.of(ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(uri.toPlatformString(true))))
				: Optional.empty();
	}

}
