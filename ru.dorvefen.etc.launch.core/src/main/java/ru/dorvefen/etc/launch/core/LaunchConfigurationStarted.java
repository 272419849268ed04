/*
 * Tests whether a launch configuration is running by scanning the launch manager's launches,
 * skipping terminated ones and those without a configuration. Matching is by name only, so any
 * configuration with the same name counts as started.
 */
package ru.dorvefen.etc.launch.core;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Predicate;

import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.ITerminate;

public final class LaunchConfigurationStarted implements Predicate<ILaunchConfiguration> {

	@Override
	public final boolean test(ILaunchConfiguration configuration) {
		return Arrays.stream(DebugPlugin.getDefault().getLaunchManager().getLaunches()).filter(Predicate.not(ITerminate::isTerminated))
				.map(ILaunch::getLaunchConfiguration).filter(Objects::nonNull).map(ILaunchConfiguration::getName)
				.anyMatch(s -> s.equals(configuration.getName()));
	}

}
