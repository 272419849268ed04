package ru.dorvefen.tests;

import java.util.function.BooleanSupplier;

import org.eclipse.swt.widgets.Display;

/**
 * Waiting in the UI thread, where the tests run.
 */
public final class Ui {

	private Ui() {
	}

	/**
	 * Dispatches events until the condition holds; fails after 20 seconds.
	 */
	public static void waitFor(BooleanSupplier condition) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 20_000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out"); //$NON-NLS-1$
			}
			if (!display.readAndDispatch()) {
				display.timerExec(10, () -> { });
				display.sleep();
			}
		}
	}

}
