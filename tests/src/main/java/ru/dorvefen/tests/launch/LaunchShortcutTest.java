/*
 * Runs the example's Listing shortcut and the Trace As menu on a shortcut project holding an empty
 * listed.txt. Host.launched runs an action and waits for the new launch to terminate. Host.answer
 * polls on a timer for a dialog of a type and drives it, so it must be armed before the call that
 * opens a blocking dialog. Host.clean deletes Listing configurations and launches after each test;
 * the project stays.
 */
package ru.dorvefen.tests.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.dorvefen.etc.launch.core.LaunchConfigurationFind;
import ru.dorvefen.etc.launch.internal.ui.actions.TraceLaunchAction;
import ru.dorvefen.example.launch.Listing;
import ru.dorvefen.example.launch.ListingShortcut;
import ru.dorvefen.tests.Ui;

/**
 * The example's shortcut on a project creates, reuses or offers configurations,
 * then launches, and refuses a selection with nothing launchable; Trace As launches in the
 * "trace" mode.
 */
public final class LaunchShortcutTest {

	private IProject project;

	@Before
	public void project() throws Exception {
		// Created with listed.txt on first use and reused by later tests.
		project = Host.project("shortcut");
	}

	@After
	public void clean() throws Exception {
		Host.clean();
	}

	private List<ILaunchConfiguration> configurations() {
		return new LaunchConfigurationFind(Listing.type).get();
	}

	@Test
	public void createsOneConfigurationThenReusesIt() throws Exception {
		ILaunch first = Host.launched(() -> new ListingShortcut().launch(new StructuredSelection(project), "run"));
		ILaunchConfiguration configuration = configurations().get(0);
		assertEquals(List.of(first.getLaunchConfiguration()), configurations());
		// The new configuration lives in the project's .launch folder, named after the project.
		assertEquals(project.getFolder(".launch").getFile("shortcut.launch"), configuration.getFile());
		assertEquals("listed.txt\n", Host.console(first, "listed.txt"));
		ILaunch second = Host.launched(
				() -> new ListingShortcut().launch(new StructuredSelection(project.getFile("listed.txt")), "run"));
		assertEquals(List.of(second.getLaunchConfiguration()), configurations());
	}

	@Test
	public void severalMatchingConfigurationsAreOffered() throws Exception {
		StructuredSelection selection = new StructuredSelection(project);
		// A saved copy named second gives two configurations that fit the project.
		Host.launched(() -> new ListingShortcut().launch(selection, "run")).getLaunchConfiguration().copy("second").doSave();
		List<String> asked = new ArrayList<>();
		Host.answer(ElementListSelectionDialog.class, shell -> {
			Table table = Host.controls(shell, Table.class).get(0);
			// Returning false leaves the dialog for another try 100 ms later, up to 300 tries.
			if (table.getItemCount() == 0) {
				return false; // filled by a job
			}
			Host.controls(shell, Label.class).forEach(label -> asked.add(label.getText()));
			table.select(0);
			// select alone fires no event, so the listener is notified for the dialog to take the
			// choice.
			table.notifyListeners(SWT.Selection, null);
			Host.controls(shell, Button.class).stream().filter(b -> b.getText().equals(IDialogConstants.OK_LABEL))
					.forEach(b -> b.notifyListeners(SWT.Selection, null));
			return true;
		});
		// The shortcut blocks in the dialog while the timer answers it.
		ILaunch chosen = Host.launched(() -> new ListingShortcut().launch(selection, "run"));
		assertTrue(asked.toString(), asked.contains("2 listings fit the project; choose the one to run"));
		// Choosing launched an existing configuration without adding one.
		assertEquals(2, configurations().size());
		assertTrue(configurations().contains(chosen.getLaunchConfiguration()));
	}

	@Test
	public void nothingLaunchableIsAnError() {
		List<String> shown = new ArrayList<>();
		Host.answer(MessageDialog.class, shell -> {
			shown.add(shell.getText());
			Host.controls(shell, Label.class).forEach(label -> shown.add(label.getText()));
			shell.close();
			return true;
		});
		// A String and an Integer hold nothing that can be launched.
		new ListingShortcut().launch(new StructuredSelection(new Object[] { "text", 42 }), "run");
		assertTrue(shown.toString(), shown.containsAll(List.of("Listing", "The selection holds nothing that can be launched.")));
		assertEquals(List.of(), configurations());
	}

	@Test
	public void traceAsMenuLaunchesTheSelectionInTraceMode() throws Exception {
		assertEquals("Trace As", Host.launches.getLaunchMode("trace").getLaunchAsLabel());
		// the menu follows the workbench selection; the test workbench gives its pages no input
		CommonNavigator explorer = (CommonNavigator) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView(IPageLayout.ID_PROJECT_EXPLORER);
		explorer.getCommonViewer().setInput(ResourcesPlugin.getWorkspace().getRoot());
		StructuredSelection selection = new StructuredSelection(project);
		explorer.selectReveal(selection);
		// The selection reaches the viewer asynchronously, so wait until it matches.
		Ui.waitFor(() -> selection.toList().equals(explorer.getCommonViewer().getStructuredSelection().toList()));
		// A throwaway shell parents the pop-up menu and is disposed after the launch.
		Shell shell = new Shell();
		TraceLaunchAction action = new TraceLaunchAction();
		// Action is abstract, so an empty subclass with the drop-down style stands for the toolbar
		// action.
		action.selectionChanged(new Action("Trace As", Action.AS_DROP_DOWN_MENU) {
		}, selection);
		Menu menu = action.getMenu(new Menu(shell, SWT.POP_UP));
		// Firing Show makes the action fill the menu's items.
		menu.notifyListeners(SWT.Show, null);
		List<String> items = Arrays.stream(menu.getItems()).map(MenuItem::getText).toList();
		assertTrue(items.toString(), items.contains("Trace Configurations..."));
		MenuItem listing = Arrays.stream(menu.getItems()).filter(item -> item.getText().endsWith("Example Listing")).findFirst()
				.orElseThrow();
		ILaunch launch = Host.launched(() -> listing.notifyListeners(SWT.Selection, null));
		shell.dispose();
		assertEquals("trace", launch.getLaunchMode());
		// In trace mode the console also shows the + ls line; Host.console waits for both texts in
		// any order.
		Host.console(launch, "+ ls", "listed.txt");
	}

}
