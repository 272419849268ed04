/*
 * Turns a workbench selection or an editor input into a debug launch of the subclass's launchable
 * type L. A single element that adapts to L launches at once; otherwise the subclass collects
 * launchables in a cancellable progress dialog and picks one when several are found. For the
 * launchable, a matching launch configuration of the subclass's configuration type is reused,
 * chosen by the user from a list, or created, and then launched in the given mode. Subclasses
 * supply collection, matching, creation, the launchable chooser and all dialog text.
 */
package ru.dorvefen.etc.launch.ui;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.debug.ui.ILaunchShortcut2;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

import ru.dorvefen.etc.launch.core.LaunchConfigurationTypeIdentity;
import ru.dorvefen.etc.launch.internal.ui.Messages;
import ru.dorvefen.etc.ui.workbench.HandleStatus;
import ru.dorvefen.etc.ui.workbench.active.ActiveShell;
import ru.dorvefen.etc.ui.workspace.selected.SelectedProjects;

public abstract class BaseLaunchShortcut<L> implements ILaunchShortcut2 {

	protected final ILaunchManager manager = DebugPlugin.getDefault().getLaunchManager();

	/**
	 * Class token passed to Adapters.adapt so that a lone selected element can be turned straight
	 * into L.
	 */
	private final Class<L> type;

	public BaseLaunchShortcut(Class<L> type) {
		this.type = Objects.requireNonNull(type);
	}

	@Override
	public final void launch(ISelection selection, String mode) {
		// Only a non-null, non-empty structured selection leads to a launch; anything else is
		// ignored without feedback.
		Optional.ofNullable(selection)//
				.filter(IStructuredSelection.class::isInstance)//
				.map(IStructuredSelection.class::cast)//
				.filter(Predicate.not(ISelection::isEmpty))//
				.map(IStructuredSelection::toArray)//
				.ifPresent(a -> launchSelected(a, mode));
	}

	@Override
	public final void launch(IEditorPart editor, String mode) {
		// The editor input is wrapped as a one-element array so it follows the same path as a
		// one-item selection.
		launchSelected(new Object[] { editor.getEditorInput() }, mode);
	}

	@Override
	public final ILaunchConfiguration[] getLaunchConfigurations(ISelection selection) {
		// Returning null tells the debug framework that this shortcut offers no configurations up
		// front and resolves them itself when launch is called.
		return null;
	}

	@Override
	public final ILaunchConfiguration[] getLaunchConfigurations(IEditorPart editorpart) {
		return null;
	}

	@Override
	public final IResource getLaunchableResource(ISelection selection) {
		// Gives the first selected project, or null when the selection holds none.
		return new SelectedProjects(selection)//
				.get().stream()//
				.findFirst()//
				.orElse(null);
	}

	@Override
	public final IResource getLaunchableResource(IEditorPart editor) {
		// An input that adapts to a resource yields that resource's project; any other input
		// yields null.
		return Optional.of(editor.getEditorInput())//
				.map(i -> Adapters.adapt(i, IResource.class))//
				.map(IResource::getProject)//
				.orElse(null);
	}

	private void launchSelected(Object[] elements, String mode) {
		// Fast path: one element that adapts to L skips the progress dialog. Several elements, or
		// one that does not adapt, go through collection.
		if (elements.length == 1) {
			L adapted = Adapters.adapt(elements[0], type);
			if (adapted != null) {
				launch(adapted, mode);
				return;
			}
		}
		// An empty Optional means the user cancelled, while an empty list means collection
		// finished and found nothing; only the latter shows an error.
		Optional<List<L>> collected = collectLaunchables(elements, mode);
		if (collected.isEmpty()) {
			// cancelled: nothing is launched
			return;
		}
		List<L> results = collected.get();
		if (results.isEmpty()) {
			MessageDialog.openError(//
					new ActiveShell().getShell(), //
					failureTitle(), //
					Messages.BaseLaunchShortcut_e_nothing_to_launch);
			return;
		}
		if (results.size() == 1) {
			launch(results.get(0), mode);
			return;
		}
		// With two or more launchables the subclass decides; an empty result from chooseBinary
		// launches nothing.
		chooseBinary(results, mode)//
				.ifPresent(l -> launch(l, mode));
	}

	protected abstract String failureTitle();

	protected abstract Optional<L> chooseBinary(List<L> launchables, String mode);

	private Optional<List<L>> collectLaunchables(Object[] elements, String mode) {
		List<L> results = new ArrayList<>();
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(new ActiveShell().getShell());
		IRunnableWithProgress runnable = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor pm) throws InvocationTargetException, InterruptedException {
				collectLaunchables(elements, results, mode, pm);
			}
		};
		try {
			// Forked and cancellable, so the subclass collects off the UI thread into the shared
			// list. Whatever it added before a failure is still returned and used.
			dialog.run(true, true, runnable);
		} catch (InterruptedException e) {
			// a cancel returns nothing
			return Optional.empty();
		} catch (InvocationTargetException e) {
			new HandleStatus().accept(e);
		}
		return Optional.of(results);
	}

	protected abstract void collectLaunchables(Object[] elements, List<L> results, String mode,
			IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;

	private void launch(L launchable, String mode) {
		// If no configuration is found, created or chosen, nothing is launched.
		findLaunchConfiguration(launchable, mode)//
				.ifPresent(lc -> DebugUITools.launch(lc, mode));
	}

	private Optional<ILaunchConfiguration> findLaunchConfiguration(L launchable, String mode) {
		// Zero matching configurations leads to creating one, exactly one is used as is, and two
		// or more are offered to the user.
		List<ILaunchConfiguration> candidates = candidates(launchable, mode);
		if (candidates.isEmpty()) {
			return createConfiguration(launchable, mode);
		}
		if (candidates.size() == 1) {
			return Optional.of(candidates.get(0));
		}
		return chooseConfiguration(candidates, mode);
	}

	protected final ILaunchConfigurationType launchConfigurationType() {
		// The configuration type is looked up by id on each call rather than cached.
		return manager.getLaunchConfigurationType(launchConfigurationTypeId().id());
	}

	protected abstract LaunchConfigurationTypeIdentity launchConfigurationTypeId();

	protected abstract Optional<ILaunchConfiguration> createConfiguration(L launchable, String mode);

	private List<ILaunchConfiguration> candidates(L launchable, String mode) {
		try {
			ILaunchConfiguration[] configs = manager.getLaunchConfigurations(launchConfigurationType());
			return Arrays.stream(configs)//
					.filter(c -> configMatches(c, launchable))//
					.toList();
		} catch (CoreException e) {
			// A failure to list configurations is logged and treated as no candidates, so the
			// caller falls through to createConfiguration.
			Platform.getLog(getClass()).log(e.getStatus());
			return Collections.emptyList();
		}
	}

	protected abstract boolean configMatches(ILaunchConfiguration configuration, L launchable);

	private Optional<ILaunchConfiguration> chooseConfiguration(List<ILaunchConfiguration> candidates, String mode) {
		// The model presentation supplies the labels shown in the list; it is disposed once the
		// dialog closes, whatever the result.
		IDebugModelPresentation labels = DebugUITools.newDebugModelPresentation();
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(new ActiveShell().getShell(), labels);
		dialog.setElements(candidates.toArray());
		dialog.setTitle(chooseConfigurationTitle(candidates, mode));
		dialog.setMessage(chooseConfigurationMessage(candidates, mode));
		dialog.setMultipleSelection(false);
		int result = dialog.open();
		labels.dispose();
		if (Window.OK == result) {
			// The first result is kept only if it is an ILaunchConfiguration; cancelling, or any
			// other result, gives an empty Optional.
			return Optional.ofNullable(dialog.getFirstResult())//
					.filter(ILaunchConfiguration.class::isInstance)//
					.map(ILaunchConfiguration.class::cast);
		}
		return Optional.empty();
	}

	/**
	 * Title and message hooks receive the candidates and mode, so the wording can reflect how many
	 * configurations matched.
	 */
	protected abstract String chooseConfigurationTitle(List<ILaunchConfiguration> candidates, String mode);

	protected abstract String chooseConfigurationMessage(List<ILaunchConfiguration> candidates, String mode);

}
