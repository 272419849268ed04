/*
 * Launches the elements of a selection in a given mode through a LaunchStrategy, which supplies
 * the launchable type, configuration matching and creation, and the user choices. launch narrows
 * the selection to one launchable, either by adapting a lone element or by collecting launchables
 * in a cancelable progress dialog. It then resolves a launch configuration for that launchable: an
 * existing match, a new one the strategy creates, or one the user picks when several match. The
 * resolved configuration goes to DebugUITools.launch, and a cancel at any step ends the call
 * without launching.
 */
package ru.dorvefen.etc.launch.internal.ui;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugModelPresentation;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.util.Policy;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

import ru.dorvefen.etc.launch.core.LaunchConfigurationFind;
import ru.dorvefen.etc.launch.ui.LaunchStrategy;
import ru.dorvefen.etc.ui.workbench.HandleStatus;
import ru.dorvefen.etc.ui.workbench.active.ActiveShell;

public final class LaunchRunner<L> {

	/**
	 * Used by every step; it supplies the adapter type, the configuration type id and all titles
	 * shown to the user.
	 */
	final LaunchStrategy<L> strategy;

	public LaunchRunner(LaunchStrategy<L> strategy) {
		this.strategy = Objects.requireNonNull(strategy);
	}

	public final void launch(Object[] selection, String mode) {
		// A lone element that adapts to the strategy type is launched directly and skips the
		// progress dialog; if it does not adapt, the whole selection goes to the strategy's
		// collector.
		if (selection.length == 1) {
			L launchable = Adapters.adapt(selection[0], strategy.type());
			if (launchable != null) {
				launch(launchable, mode);
				return;
			}
		}
		Optional<List<L>> collected = collectLaunchables(selection, mode);
		if (collected.isEmpty()) {
			// cancelled: nothing is launched
			return;
		}
		List<L> launchables = collected.get();
		// Collection ran but found nothing, which differs from a cancel, so the user gets an
		// error.
		if (launchables.isEmpty()) {
			MessageDialog.openError(new ActiveShell().getShell(), strategy.failureTitle(),
					Messages.BaseLaunchShortcut_e_nothing_to_launch);
			return;
		}
		if (launchables.size() == 1) {
			launch(launchables.get(0), mode);
			return;
		}
		// With two or more launchables the strategy picks one; an empty choice launches nothing.
		strategy.chooseLaunchable(launchables, mode).ifPresent(l -> {
			launch(l, mode);
		});
	}

	private void launch(L launchable, String mode) {
		configurationFor(launchable, mode).ifPresent(c -> {
			DebugUITools.launch(c, mode);
		});
	}

	private Optional<ILaunchConfiguration> configurationFor(L launchable, String mode) {
		List<ILaunchConfiguration> configurations = findConfigurations(launchable);
		// Zero matches lead to createConfiguration, one match is used as is, and two or more open
		// a chooser.
		if (configurations.isEmpty()) {
			try {
				// No progress is shown, so creation runs on the calling thread; a cancel from the
				// strategy quietly yields empty, while a CoreException status is shown under the
				// strategy's failure title.
				return Optional.of(strategy.createConfiguration(launchable, mode, new NullProgressMonitor()));
			} catch (OperationCanceledException e) {
				return Optional.empty();
			} catch (CoreException e) {
				Policy.getStatusHandler().show(e.getStatus(), strategy.failureTitle());
				return Optional.empty();
			}
		}
		if (configurations.size() == 1) {
			return Optional.of(configurations.get(0));
		} else {
			return chooseConfiguration(configurations, mode);
		}
	}

	private List<ILaunchConfiguration> findConfigurations(L launchable) {
		// Keeps only those configurations of the strategy's type that configMatches pairs with
		// this launchable; the list may be empty.
		return new LaunchConfigurationFind(strategy.launchConfigurationTypeId()).get().stream()
				.filter(configuration -> {
					return strategy.configMatches(configuration, launchable);
				}).toList();
	}

	private Optional<ILaunchConfiguration> chooseConfiguration(List<ILaunchConfiguration> configurations, String mode) {
		IDebugModelPresentation labelProvider = DebugUITools.newDebugModelPresentation();
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(new ActiveShell().getShell(), labelProvider);
		dialog.setElements(configurations.toArray());
		dialog.setTitle(strategy.chooseConfigurationTitle(configurations, mode));
		dialog.setMessage(strategy.chooseConfigurationMessage(configurations, mode));
		dialog.setMultipleSelection(false);
		int result = dialog.open();
		// Disposed once the modal dialog's open returns and no longer needs labels; the chosen
		// element is read afterwards from the dialog's stored result.
		labelProvider.dispose();
		if (result == Window.OK) {
			// A null or non-configuration result becomes empty, as does any button other than OK.
			return Optional.ofNullable(dialog.getFirstResult()).filter(ILaunchConfiguration.class::isInstance)
					.map(ILaunchConfiguration.class::cast);
		} else {
			return Optional.empty();
		}
	}

	private Optional<List<L>> collectLaunchables(Object[] selection, String mode) {
		List<L> collected = new ArrayList<>();
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(new ActiveShell().getShell());
		IRunnableWithProgress runnable = new IRunnableWithProgress() {

			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				// Runs on a forked worker thread and fills the shared list, which this method
				// reads only after run returns.
				strategy.collectLaunchables(selection, collected, mode, monitor);
			}
		};
		try {
			// Forked and cancelable; a failure inside the collector arrives here wrapped in
			// InvocationTargetException.
			dialog.run(true, true, runnable);
		} catch (InterruptedException e) {
			// a cancel returns nothing
			return Optional.empty();
		} catch (InvocationTargetException e) {
			// Reports the wrapped failure to the user without ending the launch.
			new HandleStatus().accept(e);
		}
		// After a failure, whatever was added so far is still returned.
		return Optional.of(collected);
	}

}
