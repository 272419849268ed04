/*
 * Checks that the handler maps a plug-in URI to the matching workspace resource URI only while a
 * project of that name exists and is open, and that it maps the resource URI back.
 */
package ru.dorvefen.tests.resources;

import static org.junit.Assert.assertEquals;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.junit.After;
import org.junit.Test;

import ru.dorvefen.etc.emf.xmi.ResourceAsPluginUriHandler;

/**
 * Plug-in URIs of projects open in the workspace are read from the workspace.
 */
public final class ResourceAsPluginUriHandlerTest {

	/**
	 * Only a handle at this point; the test creates the project, and the After method
	 * force-deletes it.
	 */
	private final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("library.model"); //$NON-NLS-1$

	@After
	public void delete() throws Exception {
		project.delete(true, null);
	}

	@Test
	public void pluginUriOfAnOpenProjectIsReadAsResourceAndWrittenBack() throws Exception {
		ResourceAsPluginUriHandler handler = new ResourceAsPluginUriHandler();
		URI plugin = URI.createPlatformPluginURI("library.model/model/library.rgmx", true); //$NON-NLS-1$
		URI resource = URI.createPlatformResourceURI("library.model/model/library.rgmx", true); //$NON-NLS-1$
		// Before the project exists the plug-in URI comes back unchanged, and after the project is
		// closed it comes back unchanged again.
		assertEquals(plugin, handler.resolve(plugin));
		project.create(null);
		project.open(null);
		assertEquals(resource, handler.resolve(plugin));
		assertEquals(plugin, handler.deresolve(resource));
		project.close(null);
		assertEquals(plugin, handler.resolve(plugin));
	}

}
