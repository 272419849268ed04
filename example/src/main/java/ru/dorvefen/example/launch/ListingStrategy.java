/*
 * Launch strategy of the listing type for projects: the launchables are the open projects of the
 * selection, and a configuration matches a project when its stored project name equals the
 * project's. A new configuration is made in a configuration container of the project under a name
 * generated from the project's. The project name and both output flags are written into it, it is
 * mapped to the project, and it is saved. The title and message methods and the project dialog
 * word the choices put to the user.
 */
package ru.dorvefen.example.launch;

import java.util.List;
import java.util.Optional;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.model.WorkbenchLabelProvider;

import ru.dorvefen.etc.launch.core.LaunchConfigurationTypeFind;
import ru.dorvefen.etc.launch.core.LaunchConfigurationTypeIdentity;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeProbe;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeWrite;
import ru.dorvefen.etc.launch.core.resources.LaunchConfigurationContainer;
import ru.dorvefen.etc.launch.ui.LaunchStrategy;
import ru.dorvefen.etc.ui.workbench.active.ActiveShell;
import ru.dorvefen.etc.ui.workspace.selected.SelectedProjects;

/**
 * Launches the open projects of a selection; a configuration matches a project by its name.
 */
final class ListingStrategy implements LaunchStrategy<IProject> {

	@Override
	public Class<IProject> type() {
		return IProject.class;
	}

	@Override
	public LaunchConfigurationTypeIdentity launchConfigurationTypeId() {
		return Listing.type;
	}

	@Override
	public ILaunchConfiguration createConfiguration(IProject project, String mode, IProgressMonitor monitor)
			throws CoreException {
		// A missing listing type fails with its id as the message; ensureExists creates the
		// project's configuration container if needed, and the generated name is made unique among
		// the existing configurations.
		ILaunchConfigurationWorkingCopy copy = new LaunchConfigurationTypeFind(Listing.type).get()
				.orElseThrow(() -> new CoreException(Status.error(Listing.type.id())))
				.newInstance(new LaunchConfigurationContainer(project).ensureExists(monitor),
						DebugPlugin.getDefault().getLaunchManager().generateLaunchConfigurationName(project.getName()));
		// The project attribute gets the project's name, which configMatches later compares; the
		// two flags are written with no value given here.
		new LaunchAttributeWrite(Listing.project, project::getName).accept(copy);
		new LaunchAttributeWrite(Listing.detailed).accept(copy);
		new LaunchAttributeWrite(Listing.hidden).accept(copy);
		// Mapping the configuration to the project ties it to that resource in the workspace.
		copy.setMappedResources(new IResource[] { project });
		// doSave stores the working copy and returns the saved configuration.
		return copy.doSave();
	}

	@Override
	public boolean configMatches(ILaunchConfiguration configuration, IProject project) {
		// A configuration without the project attribute does not match, and names must be equal
		// exactly, so a renamed project no longer matches its old configurations.
		return new LaunchAttributeProbe<>(configuration, Listing.project).get().filter(project.getName()::equals).isPresent();
	}

	@Override
	public String failureTitle() {
		return "Listing";
	}

	@Override
	public Optional<IProject> chooseLaunchable(List<IProject> projects, String mode) {
		ElementListSelectionDialog dialog = new ElementListSelectionDialog(new ActiveShell().getShell(), new WorkbenchLabelProvider());
		dialog.setElements(projects.toArray());
		dialog.setTitle("Listing");
		dialog.setMessage("Choose the project to list");
		// Cancel, or OK with nothing chosen, gives an empty result.
		return dialog.open() == Window.OK ? Optional.ofNullable((IProject) dialog.getFirstResult()) : Optional.empty();
	}

	@Override
	public void collectLaunchables(Object[] selection, List<IProject> collected, String mode, IProgressMonitor monitor) {
		// Closed projects are dropped, as the delegate refuses to launch them anyway.
		new SelectedProjects(new StructuredSelection(selection)).get().stream().filter(IProject::isOpen)
				.forEach(collected::add);
	}

	@Override
	public String chooseConfigurationTitle(List<ILaunchConfiguration> configurations, String mode) {
		return "Listing";
	}

	@Override
	public String chooseConfigurationMessage(List<ILaunchConfiguration> configurations, String mode) {
		// Example: three configurations in run mode give "3 listings fit the project; choose the
		// one to run".
		return String.format("%d listings fit the project; choose the one to %s", configurations.size(), mode);
	}

}
