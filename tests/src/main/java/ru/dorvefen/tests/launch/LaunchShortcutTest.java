package ru.dorvefen.tests.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.dorvefen.etc.launch.core.LaunchConfigurationFind;
import ru.dorvefen.example.launch.Listing;
import ru.dorvefen.example.launch.ListingShortcut;

/**
 * Job D1: the example's shortcut on a project creates, reuses or offers configurations, then
 * launches; a selection with nothing launchable is refused.
 */
public final class LaunchShortcutTest {

	private IProject project;

	@Before
	public void project() throws Exception {
		project = Host.project("shortcut");
	}

	@After
	public void clean() throws Exception {
		Host.clean();
	}

	@Test
	public void createsOneConfigurationThenReusesIt() throws Exception {
		ILaunch first = Host.launched(() -> new ListingShortcut().launch(new StructuredSelection(project), "run"));
		List<ILaunchConfiguration> created = new LaunchConfigurationFind(Listing.type).get();
		assertEquals(1, created.size());
		ILaunchConfiguration configuration = created.get(0);
		assertEquals(configuration, first.getLaunchConfiguration());
		assertEquals(project.getFolder(".launch").getFile("shortcut.launch"), configuration.getFile());
		assertEquals("shortcut", configuration.getAttribute(Listing.project.id(), ""));
		assertEquals("listed.txt\n", Host.console(first, "listed.txt"));
		ILaunch second = Host.launched(
				() -> new ListingShortcut().launch(new StructuredSelection(project.getFile("listed.txt")), "run"));
		assertEquals(created, new LaunchConfigurationFind(Listing.type).get());
		assertEquals(configuration, second.getLaunchConfiguration());
	}

	@Test
	public void severalMatchingConfigurationsAreOffered() throws Exception {
		StructuredSelection selection = new StructuredSelection(project);
		Host.launched(() -> new ListingShortcut().launch(selection, "run")).getLaunchConfiguration().copy("second").doSave();
		List<String> asked = new ArrayList<>();
		Host.answer(ElementListSelectionDialog.class, shell -> {
			Table table = Host.controls(shell, Table.class).get(0);
			if (table.getItemCount() == 0) {
				return false; // filled by a job
			}
			asked.add(shell.getText());
			asked.addAll(Host.controls(shell, Label.class).stream().map(Label::getText).toList());
			table.select(0);
			table.notifyListeners(SWT.Selection, null);
			Host.controls(shell, Button.class).stream().filter(b -> b.getText().equals(IDialogConstants.OK_LABEL))
					.forEach(b -> b.notifyListeners(SWT.Selection, null));
			return true;
		});
		ILaunch chosen = Host.launched(() -> new ListingShortcut().launch(selection, "run"));
		assertTrue(asked.toString(), asked.containsAll(List.of("Listing", "2 listings fit the project; choose the one to run")));
		List<ILaunchConfiguration> both = new LaunchConfigurationFind(Listing.type).get();
		assertEquals(2, both.size());
		assertTrue(both.contains(chosen.getLaunchConfiguration()));
	}

	@Test
	public void nothingLaunchableIsAnError() {
		List<String> shown = new ArrayList<>();
		Host.answer(MessageDialog.class, shell -> {
			shown.add(shell.getText());
			shown.addAll(Host.controls(shell, Label.class).stream().map(Label::getText).toList());
			shell.close();
			return true;
		});
		new ListingShortcut().launch(new StructuredSelection(new Object[] { "text", 42 }), "run");
		assertTrue(shown.toString(), shown.containsAll(List.of("Listing", "The selection holds nothing that can be launched.")));
		assertEquals(List.of(), new LaunchConfigurationFind(Listing.type).get());
	}

}
