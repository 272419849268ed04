/*
 * An Equinox application that starts a workbench and runs JUnit inside it, so the tests see a live
 * UI, workspace and services. createAndRunWorkbench blocks in start until the workbench closes.
 * The advisor's postStartup queues the run on the UI thread, which runs the tests, saves the
 * workspace and then closes the workbench. That close releases start, which turns the failure
 * count into the exit code. The field failed carries the result from the UI callback back to
 * start.
 */
package ru.dorvefen.tests;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.ide.IDE;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs every *Test class of this bundle (or those named as arguments) in the UI thread of a
 * started workbench, prints "N passed, N failed" and exits with 1 on a failure.
 */
public final class HostTests implements IApplication {

	/**
	 * Stays at -1 when the run throws before assigning it, so start then exits with 1.
	 */
	private int failed = -1;

	@Override
	public Object start(IApplicationContext context) throws Exception {
		// These are simple class names such as CliApplicationTest; an empty list selects every
		// test class found.
		List<String> only = List.of((String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS));
		Display display = PlatformUI.createDisplay();
		IDE.registerAdapters();
		// Blocks until the workbench is closed at the end of the queued run, so the code after it
		// sees the final value of failed.
		PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {

			@Override
			public String getInitialWindowPerspectiveId() {
				return "org.eclipse.ui.resourcePerspective"; //$NON-NLS-1$
			}

			@Override
			public void postStartup() {
				// after the start-up events that are still queued
				display.asyncExec(() -> display.asyncExec(() -> {
					// Throwable is caught so the workbench is closed whatever the tests do. If run
					// itself throws, failed keeps -1.
					try {
						failed = run(only);
						ResourcesPlugin.getWorkspace().save(true, null);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					// Closing the workbench is what lets createAndRunWorkbench return in start.
					PlatformUI.getWorkbench().close();
				}));
			}
		});
		display.dispose();
		// Any value other than 0, including -1 and a count of failures, gives exit code 1.
		return failed == 0 ? EXIT_OK : Integer.valueOf(1);
	}

	private int run(List<String> only) throws ClassNotFoundException {
		Bundle bundle = FrameworkUtil.getBundle(getClass());
		List<Class<?>> classes = new ArrayList<>();
		// Searches the whole bundle, recursively, for class files whose names end in Test.
		for (URL entry : Collections.list(bundle.findEntries("/", "*Test.class", true))) { //$NON-NLS-1$ //$NON-NLS-2$
			String path = entry.getPath();
			// Cuts from the first "ru/" to before ".class". For example,
			// "/bin/ru/dorvefen/tests/cli/CliApplicationTest.class" becomes
			// "ru.dorvefen.tests.cli.CliApplicationTest".
			String name = path.substring(path.indexOf("ru/"), path.length() - ".class".length()).replace('/', '.'); //$NON-NLS-1$ //$NON-NLS-2$
			// Matches the arguments against the simple name after the last dot.
			if (only.isEmpty() || only.contains(name.substring(name.lastIndexOf('.') + 1))) {
				classes.add(bundle.loadClass(name));
			}
		}
		Result result = new JUnitCore().run(classes.toArray(Class[]::new));
		for (Failure failure : result.getFailures()) {
			System.out.println("FAILED " + failure.getTestHeader()); //$NON-NLS-1$
			System.out.println(failure.getTrace());
		}
		int failures = result.getFailureCount();
		System.out.println(String.format("%d passed, %d failed", result.getRunCount() - failures, failures)); //$NON-NLS-1$
		// Gives 0 only when at least one test ran and none failed. Otherwise it gives the failure
		// count, at least 1. So a selection that runs zero tests (0 run, 0 failed) gives max(1, 0)
		// = 1, and 3 failures give 3.
		return failures == 0 && result.getRunCount() > 0 ? 0 : Math.max(1, failures);
	}

	@Override
	public void stop() {
		// the workbench closes itself
	}

}
