/*
 * Runs the Peeper EULA command and inspects the dialog it opens. A runnable queued before the
 * command finds the shell titled License Agreement, records every Text in it with its editability,
 * and closes it. The records are then compared with the agreement file in the library bundle.
 */
package ru.dorvefen.tests.peeper;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.Test;

/**
 * The Peeper product's Help menu command finds the Peeper agreement among those the
 * certificate asks to accept and shows its text, read-only, in the dialog.
 */
public final class ExposeRgmEulaTest {

	private final List<String> shown = new ArrayList<>();

	/**
	 * Walks nested composites depth-first, adding each Text's content and then editable or
	 * read-only, so one Text gives exactly two entries.
	 */
	private void read(Composite composite) {
		for (Control child : composite.getChildren()) {
			if (child instanceof Text text) {
				shown.add(text.getText());
				shown.add(text.getEditable() ? "editable" : "read-only");
			} else if (child instanceof Composite nested) {
				read(nested);
			}
		}
	}

	@Test
	public void helpMenuCommandShowsThePeeperAgreement() throws Exception {
		Display display = Display.getCurrent();
		// Queued before the command runs, so it is dispatched by whichever event loop reads events
		// next, including one spun while the dialog is open.
		display.asyncExec(() -> {
			for (Shell shell : display.getShells()) {
				if ("License Agreement".equals(shell.getText())) {
					read(shell);
					shell.close();
				}
			}
		});
		PlatformUI.getWorkbench().getService(IHandlerService.class).executeCommand("ru.dorvefen.loft.rgm.product.peeper.eula", null);
		while (display.readAndDispatch()) {
			// the dialog's closer runs here when no dialog came
		}
		// The expected text is the whole file decoded as UTF-8, so the dialog must show it
		// unchanged.
		try (InputStream eula = Platform.getBundle("ru.dorvefen.loft.rgm.library.peeper").getEntry("rgmlicense/RGM-PEEPER-EULA.txt").openStream()) {
			assertEquals(List.of(new String(eula.readAllBytes(), StandardCharsets.UTF_8), "read-only"), shown);
		}
	}

}
