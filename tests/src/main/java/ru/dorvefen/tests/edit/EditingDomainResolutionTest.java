package ru.dorvefen.tests.edit;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.eclipse.emf.common.util.URI;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import ru.dorvefen.etc.emf.edit.domain.EditingDomainResolution;
import ru.dorvefen.etc.emf.edit.domain.EtcEditingDomain;

/**
 * Job M4: the workbench service gives one editing domain per URI, wherever it is asked.
 */
public final class EditingDomainResolutionTest {

	@Test
	public void oneDomainPerUri() {
		URI editor = URI.createPlatformPluginURI("ru.dorvefen.etc.ui.editor", false);
		EtcEditingDomain inWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
				.getService(EditingDomainResolution.class).domain(editor);
		EditingDomainResolution domains = PlatformUI.getWorkbench().getService(EditingDomainResolution.class);
		assertSame(inWindow, domains.domain(editor));
		assertNotSame(inWindow, domains.domain(URI.createPlatformPluginURI("ru.dorvefen.etc.emf.edit", false)));
	}

}
