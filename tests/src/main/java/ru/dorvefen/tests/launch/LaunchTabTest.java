/*
 * Tests launch tabs in a Shell that each test gets and disposes after. The first test drives
 * ListingTab through initialize, activate, edit, deactivate, apply and defaults, with a fake
 * dialog counting updateButtons calls. The second gives a tab base two fake blocks, one always OK
 * and one returning whatever status the test sets. It then checks the valid flag and messages.
 */
package ru.dorvefen.tests.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

import ru.dorvefen.etc.equinox.common.bundle.ImageIdentity;
import ru.dorvefen.etc.launch.ui.tabs.LaunchConfigurationBlock;
import ru.dorvefen.etc.launch.ui.tabs.LaunchConfigurationTabBase;
import ru.dorvefen.example.launch.Listing;
import ru.dorvefen.example.launch.ListingTab;

/**
 * The example's tab reads, applies and defaults its check boxes, with its image and
 * prompt; the worst status of the blocks reaches the tab's messages.
 */
public final class LaunchTabTest {

	/**
	 * JUnit 4 makes a new instance per test, so each test gets its own shell; it must be built on
	 * the UI thread.
	 */
	private final Shell shell = new Shell();

	@After
	public void dispose() {
		shell.dispose();
	}

	@Test
	public void checkBoxesReadApplyAndDefaultTheAttributes() throws Exception {
		ListingTab tab = new ListingTab();
		AtomicInteger updates = new AtomicInteger();
		// Only updateButtons does something, counting its calls; the dialog's other methods answer
		// null or zero.
		tab.setLaunchConfigurationDialog(
				Host.fake(ILaunchConfigurationDialog.class, Map.of("updateButtons", (Runnable) updates::incrementAndGet)));
		tab.createControl(shell);
		ILaunchConfigurationWorkingCopy copy = Host.launches.getLaunchConfigurationType(Listing.type.id()).newInstance(null, "tab");
		// Detailed set true so the first box starts checked and hidden false.
		copy.setAttribute(Listing.detailed.id(), true);
		tab.initializeFrom(copy);
		List<Button> boxes = Host.controls(shell, Button.class);
		assertEquals(List.of("Detailed", "Hidden files"), boxes.stream().map(Button::getText).toList());
		assertEquals(List.of(true, false), boxes.stream().map(Button::getSelection).toList());
		// Only the hidden change, made between activated and deactivated, should call
		// updateButtons; the detailed change after deactivation should not, hence a count of 1.
		tab.activated(copy);
		boxes.get(1).setSelection(true);
		boxes.get(1).notifyListeners(SWT.Selection, null);
		tab.deactivated(copy);
		boxes.get(0).setSelection(false);
		boxes.get(0).notifyListeners(SWT.Selection, null);
		assertEquals("only while active", 1, updates.get());
		tab.performApply(copy);
		// The default true would be returned if nothing were stored, so false proves apply wrote
		// the unchecked box.
		assertFalse(copy.getAttribute(Listing.detailed.id(), true));
		assertTrue(copy.getAttribute(Listing.hidden.id(), false));
		tab.setDefaults(copy);
		assertFalse(copy.getAttribute(Listing.hidden.id(), true));
		assertEquals("Choose what ls shows of the project", tab.getMessage());
		assertNotNull(tab.getImage());
		tab.dispose();
	}

	@Test
	public void worstBlockStatusIsShown() {
		AtomicReference<IStatus> status = new AtomicReference<>();
		// The tab shows the worse of an OK status and the one the test changes.
		List<LaunchConfigurationBlock> blocks = List.of(
				Host.fake(LaunchConfigurationBlock.class, Map.of("validate", Status.OK_STATUS)),
				Host.fake(LaunchConfigurationBlock.class, Map.of("validate", (Supplier<IStatus>) status::get)));
		LaunchConfigurationTabBase tab = new LaunchConfigurationTabBase(Listing.tab) {

			@Override
			public String getName() {
				return "blocks";
			}

			@Override
			protected String prompt() {
				return "prompt";
			}

			@Override
			protected Optional<ImageIdentity> image() {
				return Optional.empty();
			}

			@Override
			protected List<LaunchConfigurationBlock> createBlocks(Composite composite, FontMetrics metrics) {
				return blocks;
			}
		};
		tab.createControl(shell);
		// Changed after createControl: isValid reads each block's validate on every call.
		status.set(Status.warning("careful"));
		// A warning keeps the tab valid and shows as the warning message.
		assertTrue(tab.isValid(null));
		assertEquals("careful", tab.getWarningMessage());
		status.set(Status.error("broken"));
		assertFalse(tab.isValid(null));
		assertEquals("broken", tab.getErrorMessage());
		// OK brings back the prompt and clears both error and warning.
		status.set(Status.OK_STATUS);
		assertTrue(tab.isValid(null));
		assertEquals("prompt", tab.getMessage());
		assertNull(tab.getErrorMessage());
		assertNull(tab.getWarningMessage());
	}

}
