/*
 * Runs the example's new-model wizard in a real dialog on the workbench shell and checks the
 * proposed file name, the refusal of another extension, and that finishing writes a model and
 * opens it. page builds and initializes the wizard with a selection, then creates the dialog so
 * its pages exist.
 */
package ru.dorvefen.tests.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.WizardNewFileCreationPage;
import org.eclipse.ui.ide.ResourceUtil;
import org.junit.After;
import org.junit.Test;

import ru.dorvefen.example.editor.ExampleModelWizard;

/**
 * The example's new model wizard.
 */
public final class ModelWizardTest {

	/**
	 * Set only by page, which each test must call before the After method closes the dialog.
	 */
	private WizardDialog dialog;

	@After
	public void close() {
		dialog.close();
		Workspace.page().closeAllEditors(false);
	}

	private WizardNewFileCreationPage page(IStructuredSelection selection) {
		ExampleModelWizard wizard = new ExampleModelWizard();
		wizard.init(PlatformUI.getWorkbench(), selection);
		dialog = new WizardDialog(Workspace.page().getWorkbenchWindow().getShell(), wizard);
		// create builds the pages' controls; without it the first page has no name field or
		// validation yet.
		dialog.create();
		return (WizardNewFileCreationPage) wizard.getPages()[0];
	}

	@Test
	public void createsTheModelInTheSelectedFolderAndOpensItButRefusesAnotherExtension() throws Exception {
		IFolder folder = Workspace.project().getFolder("created");
		folder.create(true, true, null);
		// An existing model.rgmx in the folder makes the page propose model1.rgmx instead.
		Workspace.write(folder.getFile("model.rgmx"), Workspace.sample());
		WizardNewFileCreationPage page = page(new StructuredSelection(folder));
		assertEquals("model1.rgmx", page.getFileName());
		page.setFileName("model1.ecore");
		assertFalse(page.isPageComplete());
		assertEquals("The file name must end with \".rgmx\"", page.getErrorMessage());
		page.setFileName("model1.rgmx");
		assertTrue(page.isPageComplete());

		assertTrue(dialog.getCurrentPage().getWizard().performFinish());
		IFile created = folder.getFile("model1.rgmx");
		assertTrue(Workspace.read(created).contains("<eClassifiers xsi:type=\"ecore:EClass\""));
		assertEquals(created, ResourceUtil.getFile(Workspace.page().getActiveEditor().getEditorInput()));
	}

	@Test
	public void withoutAFolderSelectedTheNameStillHasTheExtension() {
		// With no folder there is no clash, so the plain name model.rgmx is proposed.
		assertEquals("model.rgmx", page(StructuredSelection.EMPTY).getFileName());
	}

}
