/*
 * Opens a .rgms file with the sample content and checks that the example's protected editor shows
 * only a restriction link. It also checks that the model is never loaded: the resource set holds
 * no resource for the file, and there is no viewer and no outline. links collects the text of
 * every Link under a control, depth first.
 */
package ru.dorvefen.tests.editor;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.junit.After;
import org.junit.Test;

import ru.dorvefen.etc.ui.editor.parts.ModelEditorPart;
import ru.dorvefen.example.editor.ExampleProtectedEditor;

/**
 * The example's editor of a feature that the Peeper product requires and no license
 * covers opens on the restriction page, without its model.
 */
public final class ProtectedEditorTest {

	@After
	public void close() {
		Workspace.page().closeAllEditors(false);
	}

	/**
	 * Link is tested before Composite, so a Link's text is taken and the walk descends only into
	 * composites.
	 */
	private static List<String> links(Control control, List<String> into) {
		if (control instanceof Link link) {
			into.add(link.getText());
		} else if (control instanceof Composite composite) {
			for (Control child : composite.getChildren()) {
				links(child, into);
			}
		}
		return into;
	}

	@Test
	public void editorOfARequiredFeatureShowsOnlyTheRestriction() throws Exception {
		IFile file = Workspace.write(Workspace.project().getFile("specification.rgms"), Workspace.sample());
		ModelEditorPart editor = (ModelEditorPart) Workspace.open(file);
		assertTrue(editor instanceof ExampleProtectedEditor);
		// The whole workbench shell is searched, so the check does not depend on where the editor
		// places the link.
		assertTrue(links(Workspace.page().getWorkbenchWindow().getShell(), new ArrayList<>())
				.contains("The licenses do not cover \"RGM Specification Load\" 1.0.0, so this content is not shown. "
						+ "See the <a>licensing status</a>."));
		// Passing false for loading keeps the lookup itself from loading the file.
		assertNull(editor.getEditingDomain().getResourceSet()
				.getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), false));
		assertNull(editor.getViewer());
		assertNull(editor.getAdapter(IContentOutlinePage.class));
	}

}
