/*
 * Adapts a LaunchStrategy to the debug framework's launch shortcut interface. Each selection or
 * editor launch goes to a new LaunchRunner, and the launchable resource comes from the selected
 * projects or the editor input's project.
 */
package ru.dorvefen.etc.launch.ui;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.ILaunchShortcut2;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;

import ru.dorvefen.etc.launch.internal.ui.LaunchRunner;
import ru.dorvefen.etc.ui.workspace.selected.SelectedProjects;

public abstract class LaunchShortcutBase<L> implements ILaunchShortcut2 {

	private final LaunchStrategy<L> strategy;

	public LaunchShortcutBase(LaunchStrategy<L> strategy) {
		this.strategy = Objects.requireNonNull(strategy);
	}

	@Override
	public final void launch(ISelection selection, String mode) {
		// A null, unstructured or empty selection launches nothing and shows no message.
		Optional.ofNullable(selection).filter(IStructuredSelection.class::isInstance)
				.map(IStructuredSelection.class::cast).filter(Predicate.not(ISelection::isEmpty))
				.map(IStructuredSelection::toArray).ifPresent(os -> new LaunchRunner<>(strategy).launch(os, mode));
	}

	@Override
	public final void launch(IEditorPart editor, String mode) {
		// The editor input is passed as a one-element selection, so it first tries LaunchRunner's
		// single-element adapter path.
		new LaunchRunner<>(strategy).launch(new Object[] { editor.getEditorInput() }, mode);
	}

	@Override
	public final ILaunchConfiguration[] getLaunchConfigurations(ISelection selection) {
		// Returns null instead of existing configurations; LaunchRunner finds the matching ones at
		// launch time.
		return null;
	}

	@Override
	public final ILaunchConfiguration[] getLaunchConfigurations(IEditorPart editor) {
		return null;
	}

	@Override
	public final IResource getLaunchableResource(ISelection selection) {
		return new SelectedProjects(selection).get().stream().findFirst().orElse(null);
	}

	@Override
	public final IResource getLaunchableResource(IEditorPart editor) {
		// Optional.of needs a non-null editor input; an input that does not adapt to IResource
		// yields null.
		return Optional.of(editor.getEditorInput()).map(input -> Adapters.adapt(input, IResource.class))
				.map(IResource::getProject).orElse(null);
	}

}
