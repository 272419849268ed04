/*
 * Lets an object expose the launch configuration it is associated with.
 */
package ru.dorvefen.etc.launch.core;

import org.eclipse.debug.core.ILaunchConfiguration;

public interface WithLaunchConfiguration {

	ILaunchConfiguration launchConfiguration();

}
