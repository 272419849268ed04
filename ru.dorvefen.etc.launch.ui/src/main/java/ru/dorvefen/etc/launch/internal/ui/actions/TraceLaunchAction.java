/*
 * Contextual launch menu action whose mode is the trace launch mode's key.
 */
package ru.dorvefen.etc.launch.internal.ui.actions;

import org.eclipse.debug.ui.actions.ContextualLaunchAction;

import ru.dorvefen.etc.launch.core.LaunchCore;

public final class TraceLaunchAction extends ContextualLaunchAction {

	public TraceLaunchAction() {
		super(LaunchCore.LaunchModes.trace.key());
	}

}
