/*
 * Returns the project's ".launch" folder, creating it first when absent, so callers always receive
 * a container that exists before they write launch files into it.
 */
package ru.dorvefen.etc.launch.core.resources;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public final class LaunchConfigurationContainer {

	private final IProject project;

	public LaunchConfigurationContainer(IProject project) {
		this.project = project;
	}

	public final IContainer ensureExists(IProgressMonitor monitor) throws CoreException {
		IFolder folder = project.getFolder(".launch"); //$NON-NLS-1$
		if (!folder.exists()) {
			// The first true forces creation despite out-of-sync local state; the second marks the
			// folder as local.
			folder.create(true, true, monitor);
		}
		return folder;
	}

}
