package ru.dorvefen.etc.ui.workbench.active;

import java.util.Optional;

import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The shell to parent dialogs on: the active workbench window's, else the display's active shell.
 */
public final class ActiveShell implements IShellProvider {

	@Override
	public Shell getShell() {
		return Optional.ofNullable(PlatformUI.getWorkbench().getActiveWorkbenchWindow())
				.map(IWorkbenchWindow::getShell)
				.orElseGet(() -> PlatformUI.getWorkbench().getDisplay().getActiveShell());
	}

}
