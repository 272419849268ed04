/*
 * Command handler for the first element of the current selection, adapted to a workspace file. It
 * loads the file as an EMF resource through the editing domain resolved for its platform URI,
 * gathers every EClass in the resource in traversal order, and opens a reference selection dialog
 * for the super types of the first one. The chosen classes are set by one command on the domain's
 * command stack, and then the resource is saved.
 */
package ru.dorvefen.example.edit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

import ru.dorvefen.etc.emf.edit.domain.EditingDomainResolution;
import ru.dorvefen.etc.emf.edit.domain.EtcEditingDomain;
import ru.dorvefen.etc.emf.edit.ui.dialogs.ReferenceValueSelectionDialog;

/**
 * On a selected .ecore file: lets the user choose the super types of its first class among the
 * other classes of the model, sets them through the file's editing domain and saves the file.
 */
public final class ChooseSuperTypes extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// getCurrentSelectionChecked throws ExecutionException when there is no selection; the
		// cast expects a structured selection.
		Object selected = ((IStructuredSelection) HandlerUtil.getCurrentSelectionChecked(event)).getFirstElement();
		IFile file = Adapters.adapt(selected, IFile.class);
		// The same URI is used both to resolve the domain and to load the resource, so both refer
		// to one file.
		URI uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);
		EtcEditingDomain domain = PlatformUI.getWorkbench().getService(EditingDomainResolution.class).domain(uri);
		Resource resource = domain.getResourceSet().getResource(uri, true);
		List<EObject> classes = new ArrayList<>();
		// getAllContents walks the whole containment tree depth first, so classes in nested
		// packages are found too, in tree order.
		resource.getAllContents().forEachRemaining(element -> {
			if (element instanceof EClass) {
				classes.add(element);
			}
		});
		// A file without classes ends the command with no dialog.
		if (classes.isEmpty()) {
			return null;
		}
		EObject owner = classes.get(0);
		ReferenceValueSelectionDialog dialog = new ReferenceValueSelectionDialog(HandlerUtil.getActiveShellChecked(event),
				true, owner, EcorePackage.Literals.ECLASS__ESUPER_TYPES,
				() -> classes.stream().filter(candidate -> candidate != owner));
		dialog.setTitle("Super types of " + ((EClass) owner).getName()); //$NON-NLS-1$
		if (dialog.open() != Window.OK) {
			return null;
		}
		// Going through the command stack makes the change undoable; on this many-valued feature
		// SetCommand replaces the whole super type list with the chosen classes.
		domain.getCommandStack().execute(
				SetCommand.create(domain, owner, EcorePackage.Literals.ECLASS__ESUPER_TYPES, List.of(dialog.getResult())));
		try {
			// A failed save is rethrown as ExecutionException, after the change is already on the
			// command stack.
			resource.save(null);
		} catch (IOException e) {
			throw new ExecutionException(e.getMessage(), e);
		}
		return null;
	}

}
