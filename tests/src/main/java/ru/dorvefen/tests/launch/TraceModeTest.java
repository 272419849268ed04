package ru.dorvefen.tests.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;
import org.junit.After;
import org.junit.Test;

import ru.dorvefen.etc.launch.internal.ui.actions.TraceLaunchAction;

/**
 * Job D3: the "trace" launch mode and the Trace As context menu, whose entry launches the selected
 * project in that mode.
 */
public final class TraceModeTest {

	@After
	public void clean() throws Exception {
		Host.clean();
	}

	@Test
	public void traceAsMenuLaunchesTheSelectionInTraceMode() throws Exception {
		assertEquals("Trace As", DebugPlugin.getDefault().getLaunchManager().getLaunchMode("trace").getLaunchAsLabel());
		assertTrue(Arrays.stream(Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.popupMenus"))
				.flatMap(contribution -> Arrays.stream(contribution.getChildren("action")))
				.anyMatch(action -> TraceLaunchAction.class.getName().equals(action.getAttribute("class"))));
		StructuredSelection selection = new StructuredSelection(Host.project("traced"));
		CommonNavigator explorer = (CommonNavigator) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView(IPageLayout.ID_PROJECT_EXPLORER);
		// the test workbench gives its pages no input
		explorer.getCommonViewer().setInput(ResourcesPlugin.getWorkspace().getRoot());
		explorer.selectReveal(selection);
		Host.spinUntil(() -> selection.toList().equals(explorer.getCommonViewer().getStructuredSelection().toList()));
		Shell shell = new Shell();
		TraceLaunchAction action = new TraceLaunchAction();
		action.selectionChanged(new Action("Trace As", IAction.AS_DROP_DOWN_MENU) {
		}, selection);
		Menu menu = action.getMenu(new Menu(shell, SWT.POP_UP));
		menu.notifyListeners(SWT.Show, null);
		List<MenuItem> items = Arrays.asList(menu.getItems());
		List<String> texts = items.stream().map(MenuItem::getText).toList();
		assertTrue(texts.toString(), texts.contains("Trace Configurations..."));
		MenuItem listing = items.stream().filter(item -> item.getText().endsWith("Example Listing")).findFirst()
				.orElseThrow(() -> new AssertionError(texts));
		ILaunch launch = Host.launched(() -> listing.notifyListeners(SWT.Selection, null));
		shell.dispose();
		action.dispose();
		assertEquals("trace", launch.getLaunchMode());
		assertTrue(Host.console(launch, "+ ls").contains("listed.txt"));
	}

}
