/*
 * Model editor part of the example plug-in, whose editing domain is the one that the workbench's
 * EditingDomainResolution service gives for the platform URI of the edited file.
 */
package ru.dorvefen.example.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.emf.common.util.URI;
import org.eclipse.ui.PlatformUI;

import ru.dorvefen.etc.emf.edit.domain.EditingDomainResolution;
import ru.dorvefen.etc.emf.edit.domain.EtcEditingDomain;
import ru.dorvefen.etc.ui.editor.parts.ModelEditorPart;

/**
 * The editor of the example's model files (*.rgmx), on the editing domain of its file.
 */
public final class ExampleModelEditor extends ModelEditorPart {

	public ExampleModelEditor() {
		super(ExamplePlugin.instance());
	}

	@Override
	protected EtcEditingDomain obtainEditingDomain() {
		// The editor input must adapt to a workspace file; the URI is built as in
		// ChooseSuperTypes, so both ask the service with the same URI for a file.
		IFile file = Adapters.adapt(getEditorInput(), IFile.class);
		return PlatformUI.getWorkbench().getService(EditingDomainResolution.class)
				.domain(URI.createPlatformResourceURI(file.getFullPath().toString(), true));
	}

	@Override
	protected String diagnosticSource() {
		// Diagnostics are tagged with the symbolic name of the plug-in's bundle.
		return plugin.getBundle().getSymbolicName();
	}

}
