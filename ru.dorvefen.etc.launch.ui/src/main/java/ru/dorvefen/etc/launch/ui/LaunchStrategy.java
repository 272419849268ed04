/*
 * Defines the per-type choices LaunchRunner delegates: how selections become launchables, which
 * configurations match them, how new ones are made, and what the dialogs show.
 */
package ru.dorvefen.etc.launch.ui;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Optional;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;

import ru.dorvefen.etc.launch.core.LaunchConfigurationTypeIdentity;

public interface LaunchStrategy<L> {

	/**
	 * Used to adapt a lone selected element; an element that does not adapt falls back to
	 * collectLaunchables.
	 */
	Class<L> type();

	LaunchConfigurationTypeIdentity launchConfigurationTypeId();

	/**
	 * Called only when no existing configuration matches, with a NullProgressMonitor.
	 */
	ILaunchConfiguration createConfiguration(L launchable, String mode, IProgressMonitor monitor)
			throws CoreException;

	boolean configMatches(ILaunchConfiguration configuration, L launchable);

	String failureTitle();

	/**
	 * Called only with two or more launchables; an empty result means nothing is launched.
	 */
	Optional<L> chooseLaunchable(List<L> launchables, String mode);

	/**
	 * Runs in a forked, cancelable progress dialog. Results go into collected, which is used even
	 * after a failure; after interruption nothing is launched.
	 */
	void collectLaunchables(Object[] selection, List<L> collected, String mode, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException;

	String chooseConfigurationTitle(List<ILaunchConfiguration> configurations, String mode);

	String chooseConfigurationMessage(List<ILaunchConfiguration> configurations, String mode);

}
