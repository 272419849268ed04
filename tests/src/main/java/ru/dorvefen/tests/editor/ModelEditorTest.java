/*
 * Opens the bundled library sample in the example's model editor and checks what it shows and
 * does. The checks cover sorted tree labels, icons, the outline, property edits, and context-menu
 * actions with undo and redo. They also cover saving without a reload, and a problem page for
 * malformed content that clears on an outside rewrite, with the editor closing when its file is
 * deleted. The tree is read by a depth-first walk of item texts. The problem page is found by
 * climbing from the viewer's control to its tab folder.
 */
package ru.dorvefen.tests.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.model.WorkbenchAdapter;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.After;
import org.junit.Test;

import ru.dorvefen.etc.ui.editor.labels.EditorLabelComparator;
import ru.dorvefen.etc.ui.editor.parts.ModelEditorPart;
import ru.dorvefen.tests.Ui;

/**
 * The example's editor of model files, as the workbench opens it.
 */
public final class ModelEditorTest {

	@After
	public void close() {
		// Passing false closes without saving or prompting, so an editor left dirty by a failed
		// assertion cannot hold the next test at a save dialog.
		Workspace.page().closeAllEditors(false);
	}

	/**
	 * Pre-order walk: each item's text goes in before its children's, so the list follows the rows
	 * of an expanded tree top to bottom; the test expands all first so nested items exist.
	 */
	private static List<String> texts(TreeItem[] items, List<String> into) {
		for (TreeItem item : items) {
			into.add(item.getText());
			texts(item.getItems(), into);
		}
		return into;
	}

	private static Resource resource(ModelEditorPart editor) {
		return editor.getEditingDomain().getResourceSet().getResources().get(0);
	}

	@Test
	public void openedFileShowsSortedLabelsOutlinePropertiesAndMenuAndSavesItsEdits() throws Exception {
		IFile file = Workspace.write(Workspace.project().getFile("library.rgmx"), Workspace.sample());
		ModelEditorPart editor = (ModelEditorPart) Workspace.open(file);
		TreeViewer tree = (TreeViewer) editor.getViewer();
		tree.expandAll();
		// Expected order: the resource row, the package, then classes Book, Library, Writer, each
		// followed by its features by name, labelled as name : type.
		assertEquals(List.of("platform:/resource/models/library.rgmx", "library", "Book", "authors : Writer", "title : EString", "Library",
				"books : Book", "Writer", "name : EString"), texts(tree.getTree().getItems(), new ArrayList<>()));
		assertTrue(tree.getComparator() instanceof EditorLabelComparator);
		EPackage library = (EPackage) resource(editor).getContents().get(0);
		EClass book = (EClass) library.getEClassifier("Book");
		assertNotNull(((ILabelProvider) tree.getLabelProvider()).getImage(book));
		ImageDescriptor square = ImageDescriptor.createFromImageDataProvider(zoom -> new ImageData(3, 3, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF)));
		WorkbenchAdapter described = new WorkbenchAdapter() {
			@Override
			public ImageDescriptor getImageDescriptor(Object object) {
				return square;
			}
		};
		// A width of 3 shows the label provider built the image from the adapter's own 3×3
		// descriptor rather than a default icon.
		assertEquals(3, ((ILabelProvider) tree.getLabelProvider()).getImage(described).getBounds().width);
		assertNotNull(editor.getAdapter(IContentOutlinePage.class));

		IPropertySource properties = editor.propertySources().getPropertySource(book);
		Object name = Arrays.stream(properties.getPropertyDescriptors()).filter(d -> d.getDisplayName().equals("Name"))
				.findFirst().orElseThrow().getId();
		// Renaming Book to Volume goes on the editor's command stack, as the undo below proves,
		// and that marks the editor dirty.
		properties.setPropertyValue(name, "Volume");
		assertTrue(editor.isDirty());

		tree.setSelection(new StructuredSelection(library.getEClassifier("Writer")));
		MenuManager menu = new MenuManager();
		editor.menuAboutToShow(menu);
		Map<String, ActionContributionItem> actions = Arrays.stream(menu.getItems())
				.filter(ActionContributionItem.class::isInstance).map(ActionContributionItem.class::cast)
				.collect(Collectors.toMap(item -> item.getAction().getText(), item -> item));
		// Sorted as plain strings, so the ampersands count: &Copy through &Undo come before Cu&t
		// and Re&fresh.
		assertEquals(List.of("&Copy", "&Delete", "&Paste", "&Redo", "&Undo", "Cu&t", "Re&fresh"),
				actions.keySet().stream().sorted().toList());
		actions.get("&Delete").getAction().run();
		assertEquals(List.of("Library", "Volume"), library.getEClassifiers().stream().map(c -> c.getName()).sorted().toList());
		// The first Undo restores Writer and the second reverses the rename, bringing the stack
		// back to its save point and the editor to clean.
		actions.get("&Undo").getAction().run();
		actions.get("&Undo").getAction().run();
		assertFalse(editor.isDirty());
		// Redo reapplies only the rename, so the saved file holds Volume.
		actions.get("&Redo").getAction().run();
		assertTrue(editor.isDirty());

		editor.doSave(null);
		assertFalse(editor.isDirty());
		assertTrue(Workspace.read(file).contains("name=\"Volume\""));
		// its own save is no outside change: the model is not loaded again
		Workspace.settle();
		// Same identity, not just equal content: a reload would have replaced the root package
		// with a new object.
		assertSame(library, resource(editor).getContents().get(0));
	}

	@Test
	public void brokenFileShowsItsProblemTillMendedOutsideChangesReloadAndDeletionCloses() throws Exception {
		// Dropping the > that closes the Book element's start tag makes the XML malformed.
		IFile file = Workspace.write(Workspace.project().getFile("broken.rgmx"), Workspace.sample().replace("name=\"Book\">", "name=\"Book\""));
		ModelEditorPart editor = (ModelEditorPart) Workspace.open(file);
		// The problem page appears asynchronously after opening, so poll until it exists.
		Ui.waitFor(() -> problems(editor) != null);
		assertEquals("Problems encountered in file \"platform:/resource/models/broken.rgmx\"", problems(editor).getText().lines().findFirst().orElseThrow());
		// EMF diagnostic markers on the file itself only: no subtypes, depth zero.
		IMarker[] markers = file.findMarkers("org.eclipse.emf.ecore.diagnostic", false, IResource.DEPTH_ZERO);
		assertEquals(1, markers.length);
		assertEquals(IMarker.SEVERITY_ERROR, markers[0].getAttribute(IMarker.SEVERITY));

		Workspace.write(file, Workspace.sample().replace("Writer", "Author"));
		Ui.waitFor(() -> problems(editor) == null);
		assertEquals(0, file.findMarkers("org.eclipse.emf.ecore.diagnostic", false, IResource.DEPTH_ZERO).length);
		assertNotNull(((EPackage) resource(editor).getContents().get(0)).getEClassifier("Author"));

		file.delete(true, null);
		Ui.waitFor(() -> Workspace.page().getEditorReferences().length == 0);
	}

	private static Text problems(ModelEditorPart editor) {
		Composite pages = editor.getViewer().getControl().getParent();
		while (!(pages instanceof org.eclipse.swt.custom.CTabFolder)) {
			pages = pages.getParent();
		}
		for (Control page : pages.getChildren()) {
			// The first live Text among the pages is taken as the problem page; a disposed one
			// counts as absent, so null means no problem is shown.
			if (page instanceof Text text && !text.isDisposed()) {
				return text;
			}
		}
		return null;
	}

}
