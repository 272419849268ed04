/*
 * Contract for one section of a launch configuration tab. The tab passes its activation, loading,
 * saving, default and deactivation calls to each block, and combines the statuses that validate
 * returns.
 */
package ru.dorvefen.etc.launch.ui.tabs;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

import ru.dorvefen.etc.launch.core.attributes.ResolveVariables;

public interface LaunchConfigurationBlock {

	void activate(ILaunchConfigurationWorkingCopy workingcopy);

	void initializeFrom(ILaunchConfiguration configuration);

	void performApply(ILaunchConfigurationWorkingCopy workingcopy);

	void deactivate(ILaunchConfigurationWorkingCopy workingcopy);

	void restoreDefaults(ILaunchConfigurationWorkingCopy workingcopy);

	IStatus validate(ILaunchConfiguration configuration);

	ResolveVariables variables();

}
