/*
 * Launch delegate that reads the project name and the two output flags from the configuration,
 * builds an ls command from them and runs it through sh -c in the project's location. In the trace
 * mode -x is added to sh. The started process is registered with the launch under a label made of
 * the command and the project name.
 */
package ru.dorvefen.example.launch;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

import ru.dorvefen.etc.launch.core.LaunchCore;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeRead;

/**
 * Runs ls in the configured project; the trace mode runs it under "sh -x", which also prints the
 * command. The output goes to the Console view.
 */
public final class ListingDelegate extends LaunchConfigurationDelegate {

	@Override
	public void launch(ILaunchConfiguration configuration, String mode, ILaunch launch, IProgressMonitor monitor)
			throws CoreException {
		String name = new LaunchAttributeRead<>(configuration, Listing.project).get();
		// An empty name, or a project that is missing or closed, fails the launch with one error;
		// getProject never returns null, and isOpen is false for a project that does not exist.
		IProject project = Optional.of(name).filter(n -> !n.isEmpty()).map(ResourcesPlugin.getWorkspace().getRoot()::getProject)
				.filter(IProject::isOpen).orElseThrow(() -> new CoreException(Status.error("No open project " + name)));
		// Example: with both detailed and hidden set the command is "ls -l -a"; with neither it is
		// plain "ls".
		String command = "ls"
				+ (new LaunchAttributeRead<>(configuration, Listing.detailed).get() ? " -l" : "")
				+ (new LaunchAttributeRead<>(configuration, Listing.hidden).get() ? " -a" : "");
		List<String> line = new ArrayList<>(List.of("sh"));
		// Only the trace mode gets -x; any other mode, run included, uses the plain shell.
		if (LaunchCore.LaunchModes.trace.id().equals(mode)) {
			line.add("-x");
		}
		line.addAll(List.of("-c", command));
		Process process = DebugPlugin.exec(line.toArray(String[]::new), project.getLocation().toFile());
		// newProcess attaches the process to the launch, which shows its output in the console.
		DebugPlugin.newProcess(launch, process, command + " in " + name);
	}

}
