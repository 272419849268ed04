/*
 * On load, rewrites platform plugin URIs into platform resource URIs when the workspace has an
 * open project named after the plugin, so references reach the workspace copy; on save, turns
 * every platform resource URI back into plugin form. Other URIs go to the cross-bundle-aware
 * superclass.
 */
package ru.dorvefen.etc.emf.xmi;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xmi.impl.URIHandlerImpl;

public final class ResourceAsPluginUriHandler extends URIHandlerImpl.AbsoluteCrossBundleAware {

	private final String plugin = "plugin"; //$NON-NLS-1$
	private final String resource = "resource"; //$NON-NLS-1$

	@Override
	public URI resolve(URI uri) {
		if (needResolution(uri)) {
			return resource(uri);
		}
		return super.resolve(uri);
	}

	public URI deresolve(URI uri) {
		if (needDeresolution(uri)) {
			return plugin(uri);
		}
		return super.deresolve(uri);
	}

	private boolean needResolution(URI uri) {
		if (!uri.isPlatformPlugin()) {
			return false;
		}
		if (!underDevelopment(uri)) {
			return false;
		}
		return true;
	}

	private boolean needDeresolution(URI uri) {
		return uri.isPlatformResource();
	}

	private boolean underDevelopment(URI uri) {
		// Needs both the "plugin" segment and the project name, e.g.
		// platform:/plugin/a.b/model.xmi gives segment(1) "a.b".
		if (uri.segmentCount() < 2) {
			return false;
		}
		IWorkspaceRoot root = EcorePlugin.getWorkspaceRoot();
		// Without a workspace root no project can be checked, so no rewrite happens.
		if (root == null) {
			return false;
		}
		IProject project = root.getProject(uri.segment(1));
		if (project == null) {
			return false;
		}
		return project.isOpen();
	}

	private URI resource(URI uri) {
		return switchRole(uri, plugin, resource);
	}

	private URI plugin(URI uri) {
		return switchRole(uri, resource, plugin);
	}

	private URI switchRole(URI uri, String from, String to) {
		// Only the first match in the whole string is replaced; in platform:/plugin/a.b/x the
		// first "plugin" is the segment after "platform:/", giving platform:/resource/a.b/x.
		return URI.createURI(uri.toString().replaceFirst(from, to));
	}

}
