package ru.dorvefen.etc.ui.workbench.viewers;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.progress.UIJob;

/**
 * Refreshes a viewer in the UI thread; a viewer that is not there yet or already disposed is left
 * alone.
 */
public final class RefreshViewer extends UIJob {

	private final Supplier<Viewer> viewer;

	public RefreshViewer(String name, Supplier<Viewer> viewer) {
		super(name);
		this.viewer = Objects.requireNonNull(viewer);
		setSystem(true);
	}

	@Override
	public IStatus runInUIThread(IProgressMonitor monitor) {
		Optional.ofNullable(viewer.get()).filter(v -> !v.getControl().isDisposed()).ifPresent(Viewer::refresh);
		return Status.OK_STATUS;
	}

}
