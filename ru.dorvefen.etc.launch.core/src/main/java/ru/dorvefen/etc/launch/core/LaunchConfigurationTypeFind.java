/*
 * Resolves a launch configuration type from an identity's id through a launch manager. If the
 * manager returns null for an unregistered id, the result is an empty Optional. The lookup runs
 * again on every get call rather than once at construction.
 */
package ru.dorvefen.etc.launch.core;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchManager;

public final class LaunchConfigurationTypeFind implements Supplier<Optional<ILaunchConfigurationType>> {

	private final ILaunchManager manager;
	private final LaunchConfigurationTypeIdentity identity;

	public LaunchConfigurationTypeFind(LaunchConfigurationTypeIdentity identity) {
		// Defaults to the Debug plugin's launch manager. The two-argument constructor rejects a
		// null identity or a null manager.
		this(identity, DebugPlugin.getDefault().getLaunchManager());
	}

	public LaunchConfigurationTypeFind(LaunchConfigurationTypeIdentity identity, ILaunchManager manager) {
		this.identity = Objects.requireNonNull(identity);
		this.manager = Objects.requireNonNull(manager);
	}

	@Override
	public final Optional<ILaunchConfigurationType> get() {
		return Optional.ofNullable(manager.getLaunchConfigurationType(identity.id()));
	}

}
