package ru.dorvefen.tests.launch;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.console.TextConsole;

import ru.dorvefen.etc.launch.core.LaunchConfigurationFind;
import ru.dorvefen.example.launch.Listing;

/**
 * What the launch tests share: a project to launch, waiting in the UI thread, answering dialogs,
 * and test doubles of interfaces.
 */
final class Host {

	private Host() {
	}

	static IProject project(String name) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists()) {
			project.create(null);
			project.open(null);
			IFile file = project.getFile("listed.txt");
			file.create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		return project;
	}

	static void clean() throws CoreException {
		for (ILaunchConfiguration configuration : new LaunchConfigurationFind(Listing.type).get()) {
			configuration.delete();
		}
		DebugPlugin.getDefault().getLaunchManager().removeLaunches(DebugPlugin.getDefault().getLaunchManager().getLaunches());
	}

	static void spinUntil(BooleanSupplier done) {
		Display display = Display.getCurrent();
		long end = System.currentTimeMillis() + 20_000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			if (!display.readAndDispatch()) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * The launch that the action starts, once it has terminated.
	 */
	static ILaunch launched(Runnable action) {
		List<ILaunch> before = List.of(DebugPlugin.getDefault().getLaunchManager().getLaunches());
		action.run();
		Supplier<Optional<ILaunch>> launch = () -> Arrays.stream(DebugPlugin.getDefault().getLaunchManager().getLaunches())
				.filter(l -> !before.contains(l)).filter(ILaunch::isTerminated).findFirst();
		spinUntil(() -> launch.get().isPresent());
		return launch.get().get();
	}

	/**
	 * The text of the console of a launch's process, once it holds the expected piece.
	 */
	static String console(ILaunch launch, String expected) {
		IProcess process = launch.getProcesses()[0];
		Supplier<String> text = () -> DebugUITools.getConsole(process) instanceof TextConsole console
				? console.getDocument().get()
				: ""; //$NON-NLS-1$
		spinUntil(() -> text.get().contains(expected));
		return text.get();
	}

	/**
	 * Hands the next dialog of the given type that opens to the answer until it has closed it.
	 */
	static void answer(Class<? extends Window> type, Predicate<Shell> answer) {
		Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {

			private int tries = 300;

			@Override
			public void run() {
				Shell shell = Arrays.stream(display.getShells()).filter(s -> s.isVisible() && type.isInstance(s.getData()))
						.findFirst().orElse(null);
				if ((shell == null || !answer.test(shell)) && tries-- > 0) {
					display.timerExec(100, this);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	static <C extends Control> List<C> controls(Composite parent, Class<C> type) {
		List<C> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add((C) child);
			}
			if (child instanceof Composite composite) {
				found.addAll(controls(composite, type));
			}
		}
		return found;
	}

	/**
	 * A double of the interfaces whose methods answer from the map by name: a Supplier's value, a
	 * Runnable that is run, a Throwable that is thrown, or the value itself; else null or zero.
	 */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, Map<String, Object> answers) {
		return (T) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Object answer = answers.get(method.getName());
			switch (method.getName()) {
			case "equals":
				return proxy == args[0];
			case "hashCode":
				return System.identityHashCode(proxy);
			case "toString":
				return type.getSimpleName();
			}
			if (answer instanceof Supplier<?> supplier) {
				return supplier.get();
			}
			if (answer instanceof Runnable runnable) {
				runnable.run();
				return null;
			}
			if (answer instanceof Throwable throwable) {
				throw throwable;
			}
			if (answer == null && method.getReturnType().isPrimitive() && method.getReturnType() != void.class) {
				return Array.get(Array.newInstance(method.getReturnType(), 1), 0);
			}
			return answer;
		});
	}

}
