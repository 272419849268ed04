/*
 * Adapts each element of a structured selection to a resource and returns the projects of those
 * resources, with no nulls or repeats, in first-seen order; a null or non-structured selection
 * gives an empty list.
 */
package ru.dorvefen.etc.ui.workspace.selected;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * The projects of the selected resources, each once, in selection order; empty for a selection
 * that is not structured.
 */
public final class SelectedProjects implements Supplier<List<IProject>> {

	private final ISelection selection;

	public SelectedProjects(ISelection selection) {
		this.selection = selection;
	}

	@Override
	public List<IProject> get() {
		Object[] elements = selection instanceof IStructuredSelection structured ? structured.toArray() : new Object[0];
		// Elements with no resource adapter are dropped, and so are resources without a project,
		// such as the workspace root; several files of one project give that project once.
		return Arrays.stream(elements).map(element -> Adapters.adapt(element, IResource.class)).filter(Objects::nonNull)
				.map(IResource::getProject).filter(Objects::nonNull).distinct().toList();
	}

}
