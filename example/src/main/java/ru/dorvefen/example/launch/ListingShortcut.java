package ru.dorvefen.example.launch;

import org.eclipse.core.resources.IProject;

import ru.dorvefen.etc.launch.ui.LaunchShortcutBase;

/**
 * Run As and Trace As on projects and their resources.
 */
public final class ListingShortcut extends LaunchShortcutBase<IProject> {

	public ListingShortcut() {
		super(new ListingStrategy());
	}

}
