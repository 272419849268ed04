/*
 * Base for new-model-file wizards. It builds the file-creation page with a suggested name and
 * target folder, then on finish creates the file, fills an EMF resource with the content from
 * createModelContent, saves it as UTF-8, reveals it and opens it in an editor. Subclasses supply
 * the display name, the base file name and the initial model objects.
 */
package ru.dorvefen.etc.ui.editor.wizards;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

import ru.dorvefen.etc.equinox.common.bundle.ExtensionIdentity;
import ru.dorvefen.etc.ui.internal.editor.Messages;

public abstract class BaseModelWizard extends BasicNewFileResourceWizard {

	private final ExtensionIdentity extension;
	/**
	 * Created in addPages, so performFinish depends on addPages having run first.
	 */
	private ModelFileCreationPage first;

	final EditingDomain domain;

	public BaseModelWizard(ExtensionIdentity extension, Supplier<EditingDomain> domain) {
		this.extension = Objects.requireNonNull(extension);
		// The domain is resolved once here, and its resource set is used for the resource created
		// on finish.
		this.domain = domain.get();
	}

	public final void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
	}

	public final void addPages() {
		this.first = new ModelFileCreationPage(extension.extension(), selection);
		setWindowTitle(NLS.bind(Messages.BaseModelWizard_title, whatItIs()));
		first.setTitle(whatItIs());
		first.setDescription(NLS.bind(Messages.BaseModelWizard_prompt, whatItIs()));
		first.setFileName(baseName() + "." + extension.extension()); //$NON-NLS-1$
		addPage(first);
		// Runs after the page is added, and may replace the default file name and container with
		// ones based on the selection.
		applySelection(first, extension.extension());
	}

	protected abstract String whatItIs();

	private void applySelection(ModelFileCreationPage page, String extension) {
		if (selection == null || selection.isEmpty()) {
			return;
		}

		// Only the first selected element is used. Anything that is not an IResource leaves the
		// page defaults in place.
		Object first = selection.iterator().next();
		if (first instanceof IResource) {
			IResource selectedFolder = (IResource) first;
			// A selected file stands for its parent, so the new file goes next to it.
			if (selectedFolder.getType() == IResource.FILE) {
				selectedFolder = selectedFolder.getParent();
			}

			if (selectedFolder instanceof IFolder || selectedFolder instanceof IProject) {
				page.setContainerFullPath(selectedFolder.getFullPath());
				String baseName = baseName();
				String fileName = baseName + "." + extension; //$NON-NLS-1$
				int suffix = 1;
				// Adds a number until the name is free. For example, if model.ext and model1.ext
				// exist, the loop tries model1.ext and then model2.ext, and stops at model2.ext.
				while (((IContainer) selectedFolder).findMember(fileName) != null) {
					fileName = baseName + suffix + "." + extension; //$NON-NLS-1$
					suffix++;
				}

				page.setFileName(fileName);
			}
		}
	}

	protected abstract String baseName();

	public boolean performFinish() {
		// A null result means the page did not create the file, and the wizard stays open by
		// returning false.
		IFile modelFile = first.createNewFile();
		if (modelFile == null) {
			return false;
		}

		try {
			WorkspaceModifyOperation operation = new WorkspaceModifyOperation() {

				@Override
				protected final void execute(IProgressMonitor progressMonitor) throws InvocationTargetException {
					try {
						URI fileURI = URI.createPlatformResourceURI(modelFile.getFullPath().toString(), true);
						Resource resource = domain.getResourceSet().createResource(fileURI);
						resource.getContents().addAll(createModelContent());
						Map<Object, Object> saveOptions = new HashMap<Object, Object>();
						saveOptions.put(XMLResource.OPTION_ENCODING, StandardCharsets.UTF_8.name());
						resource.save(saveOptions);
					} catch (Exception exception) {
						throw new InvocationTargetException(exception);
					} finally {
						progressMonitor.done();
					}
				}
			};

			// Runs the operation on the calling thread (not forked), and it cannot be cancelled.
			getContainer().run(false, false, operation);
		} catch (Exception exception) {
			Platform.getLog(getClass()).error(exception.getMessage(), exception);
			return false;
		}

		selectAndReveal(modelFile);

		IWorkbenchWindow workbenchWindow = getWorkbench().getActiveWorkbenchWindow();
		try {
			// The editor is opened only when an active window and an active page exist. Otherwise
			// the file is just revealed.
			IWorkbenchPage page = workbenchWindow == null ? null : workbenchWindow.getActivePage();
			if (page != null) {
				IDE.openEditor(page, modelFile, true);
			}
		} catch (PartInitException exception) {
			ErrorDialog.openError(getShell(), getWindowTitle(), exception.getMessage(), exception.getStatus());
		}

		return true;
	}

	protected abstract Collection<EObject> createModelContent();

}
