package ru.dorvefen.etc.ui.workbench;

import java.lang.reflect.InvocationTargetException;
import java.util.function.Consumer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.statushandlers.StatusManager;

import ru.dorvefen.etc.equinox.common.CoreExceptionAdapter;

/**
 * Logs and shows the failure of an operation: the status of a CoreException, or an error status
 * for any other exception, looking through an InvocationTargetException at its cause.
 */
public final class HandleStatus implements Consumer<Throwable> {

	@Override
	public void accept(Throwable failure) {
		Throwable cause = failure;
		if (failure instanceof InvocationTargetException wrapped && wrapped.getCause() != null) {
			cause = wrapped.getCause();
		}
		CoreException core = cause instanceof CoreException known ? known
				: new CoreExceptionAdapter(HandleStatus.class).apply(cause);
		IStatus status = core.getStatus();
		StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.SHOW);
	}

}
