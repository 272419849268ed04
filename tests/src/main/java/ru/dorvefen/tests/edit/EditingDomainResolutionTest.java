/*
 * Checks in the running workbench that EditingDomainResolution hands out one domain per URI. It
 * asks both the active window's service and the workbench's service for the same URI, and a
 * different URI must give a different domain. It also checks the RGM workbench's two default
 * domains: one shared domain for any workspace file, and a fresh domain with its own command stack
 * from each get.
 */
package ru.dorvefen.tests.edit;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import ru.dorvefen.etc.emf.edit.domain.EditingDomainResolution;
import ru.dorvefen.etc.emf.edit.domain.EtcEditingDomain;
import ru.dorvefen.loft.rgm.base.workbench.editors.DefaultAdapterDomain;
import ru.dorvefen.loft.rgm.base.workbench.editors.DefaultFileDomain;

/**
 * The workbench service gives one editing domain per URI, wherever it is asked; the default
 * domains of the RGM workbench.
 */
public final class EditingDomainResolutionTest {

	@Test
	public void oneDomainPerUri() {
		URI editor = URI.createPlatformPluginURI("ru.dorvefen.etc.ui.editor", false);
		// Asked through the window first and then through the workbench, so the same-instance
		// check spans both service levels.
		EtcEditingDomain inWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getService(EditingDomainResolution.class).domain(editor);
		EditingDomainResolution domains = PlatformUI.getWorkbench().getService(EditingDomainResolution.class);
		assertSame(inWindow, domains.domain(editor));
		assertNotSame(inWindow, domains.domain(URI.createPlatformPluginURI("ru.dorvefen.etc.emf.edit", false)));
	}

	@Test
	public void fileDomainIsOneForEveryFileAndAdapterDomainsAreFresh() {
		DefaultFileDomain files = new DefaultFileDomain();
		var root = ResourcesPlugin.getWorkspace().getRoot();
		// Workspace file handles; the files need not exist. Files in different folders still get
		// the same domain.
		assertSame(files.apply(root.getFile(new Path("a/x.rgmx"))),
				files.apply(root.getFile(new Path("b/y.rgmx"))));
		DefaultAdapterDomain adapters = new DefaultAdapterDomain();
		// Two get calls must yield two distinct command stacks.
		assertNotSame(adapters.get().getCommandStack(), adapters.get().getCommandStack());
	}

}
