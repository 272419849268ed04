package ru.dorvefen.tests.launch;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.console.TextConsole;

import ru.dorvefen.etc.launch.core.LaunchConfigurationFind;
import ru.dorvefen.example.launch.Listing;
import ru.dorvefen.tests.Ui;

/**
 * What the launch tests share: a project with a file, waiting in the UI thread, answering
 * dialogs, and doubles of interfaces.
 */
final class Host {

	static final ILaunchManager launches = DebugPlugin.getDefault().getLaunchManager();

	private Host() {
	}

	static IProject project(String name) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		if (!project.exists()) {
			project.create(null);
			project.open(null);
			project.getFile("listed.txt").create(new ByteArrayInputStream(new byte[0]), true, null);
		}
		return project;
	}

	static void clean() throws CoreException {
		for (ILaunchConfiguration configuration : new LaunchConfigurationFind(Listing.type).get()) {
			configuration.delete();
		}
		launches.removeLaunches(launches.getLaunches());
	}

	/**
	 * The launch that the action starts, once it has terminated.
	 */
	static ILaunch launched(Runnable action) {
		List<ILaunch> before = List.of(launches.getLaunches());
		action.run();
		Supplier<Optional<ILaunch>> launch = () -> Arrays.stream(launches.getLaunches()).filter(l -> !before.contains(l))
				.filter(ILaunch::isTerminated).findFirst();
		Ui.waitFor(() -> launch.get().isPresent());
		return launch.get().get();
	}

	static String console(ILaunch launch, String... expected) {
		Supplier<String> text = () -> DebugUITools.getConsole(launch.getProcesses()[0]) instanceof TextConsole console
				? console.getDocument().get()
				: "";
		// standard output and standard error reach the console in either order
		Ui.waitFor(() -> Arrays.stream(expected).allMatch(text.get()::contains));
		return text.get();
	}

	/**
	 * Hands each dialog of the type that is open to the answer until it says it has closed it.
	 */
	static void answer(Class<? extends Window> type, Predicate<Shell> answer) {
		Display display = Display.getCurrent();
		display.timerExec(100, new Runnable() {

			private int tries = 300;

			@Override
			public void run() {
				Optional<Shell> shell = Arrays.stream(display.getShells()).filter(s -> type.isInstance(s.getData())).findFirst();
				if (!shell.filter(answer).isPresent() && tries-- > 0) {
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
	 * A double whose methods answer from the map by name: a Supplier's value, a Runnable that is
	 * run, a Throwable that is thrown, or the value itself; else null or zero.
	 */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, Map<String, Object> answers) {
		return (T) Proxy.newProxyInstance(Host.class.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Object answer = answers.get(method.getName());
			Class<?> returned = method.getReturnType();
			if (method.getName().equals("equals")) {
				return proxy == args[0];
			} else if (method.getName().equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (method.getName().equals("toString")) {
				return type.getSimpleName();
			} else if (answer instanceof Supplier<?> supplier) {
				return supplier.get();
			} else if (answer instanceof Runnable runnable) {
				runnable.run();
				return null;
			} else if (answer instanceof Throwable throwable) {
				throw throwable;
			}
			return answer == null && returned.isPrimitive() && returned != void.class
					? Array.get(Array.newInstance(returned, 1), 0)
					: answer;
		});
	}

}
