/*
 * Supplier that looks up the editing domain by calling the workbench's EditingDomainResolution
 * service with a platform plugin URI built from the EmfEdit symbolic name. Each get() call queries
 * the service again.
 */
package ru.dorvefen.etc.ui.editor.wizards;

import java.util.function.Supplier;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.ui.PlatformUI;

import ru.dorvefen.etc.emf.edit.EmfEdit;
import ru.dorvefen.etc.emf.edit.domain.EditingDomainResolution;

public final class WizardDomain implements Supplier<EditingDomain> {
	@Override
	public final EditingDomain get() {
		return PlatformUI.getWorkbench().getService(EditingDomainResolution.class).domain(URI.createPlatformPluginURI(EmfEdit.qualifier.symbolic(), false));
	}
}
