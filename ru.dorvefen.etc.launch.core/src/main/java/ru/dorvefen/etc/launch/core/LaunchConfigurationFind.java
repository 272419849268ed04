/*
 * Lists the launch configurations of one launch configuration type, found from a type identity
 * through the Debug plugin's launch manager. The type lookup is handed to
 * LaunchConfigurationTypeFind, which shares the same manager. If the type is not registered, the
 * result is an empty list. If the manager throws CoreException, the status is logged and the
 * result is also an empty list.
 */
package ru.dorvefen.etc.launch.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILog;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchManager;

public final class LaunchConfigurationFind implements Supplier<List<ILaunchConfiguration>> {

	private final ILaunchManager manager;
	private final LaunchConfigurationTypeFind type;

	public LaunchConfigurationFind(LaunchConfigurationTypeIdentity identity) {
		this.manager = DebugPlugin.getDefault().getLaunchManager();
		this.type = new LaunchConfigurationTypeFind(identity, manager);
	}

	@Override
	public final List<ILaunchConfiguration> get() {
		// An empty Optional from the type lookup falls back to an immutable empty list, so callers
		// never receive null.
		return type.get().map(this::configurations).orElseGet(Collections::emptyList);
	}

	private List<ILaunchConfiguration> configurations(ILaunchConfigurationType type) {
		try {
			// Arrays.asList gives a fixed-size list backed by the manager's array, so callers
			// cannot add or remove elements.
			return Arrays.asList(manager.getLaunchConfigurations(type));
		} catch (CoreException e) {
			ILog.get().log(e.getStatus());
			return Collections.emptyList();
		}
	}

}
