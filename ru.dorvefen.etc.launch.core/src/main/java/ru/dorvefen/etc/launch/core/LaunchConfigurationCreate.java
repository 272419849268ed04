/*
 * Declares one operation that builds a launch configuration from a name and a map of attribute
 * identities to values, reporting failure through CoreException.
 */
package ru.dorvefen.etc.launch.core;

import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;

import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeIdentity;

public interface LaunchConfigurationCreate {

	ILaunchConfiguration create(String name, Map<LaunchAttributeIdentity, Object> attributes, IProgressMonitor monitor)
			throws CoreException;

}
