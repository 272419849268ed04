package ru.dorvefen.example.editor;

import ru.dorvefen.loft.rgm.api.RgmLicensingRequirements;
import ru.dorvefen.loft.rgm.base.workbench.editors.RgmModelEditor;

/**
 * The editor of the example's specification files (*.rgms): usable only while the licenses cover
 * the RGM specification load, which the Peeper product requires.
 */
public final class ExampleProtectedEditor extends RgmModelEditor {

	public ExampleProtectedEditor() {
		super(ExamplePlugin.instance(), new RgmLicensingRequirements().specLoad());
	}

}
