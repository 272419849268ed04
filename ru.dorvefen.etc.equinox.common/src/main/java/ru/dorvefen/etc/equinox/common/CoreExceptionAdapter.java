/*
 * Builds CoreExceptions for any throwable, keeping the throwable as the cause and falling back to
 * a package name when no bundle can be named.
 */
package ru.dorvefen.etc.equinox.common;

import java.util.Optional;
import java.util.function.Function;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Wraps an exception into a CoreException whose error status names the bundle of the given class.
 */
public final class CoreExceptionAdapter implements Function<Throwable, CoreException> {

	private final Class<?> owner;

	public CoreExceptionAdapter(Class<?> owner) {
		this.owner = owner;
	}

	/**
	 * Without an owner, the bundle of this class is named.
	 */
	public CoreExceptionAdapter() {
		this(CoreExceptionAdapter.class);
	}

	@Override
	public CoreException apply(Throwable exception) {
		// Outside OSGi, or for a class no bundle loaded, getBundle gives null and the owner's
		// package name becomes the plugin id.
		String plugin = Optional.ofNullable(FrameworkUtil.getBundle(owner)).map(Bundle::getSymbolicName)
				.orElse(owner.getPackageName());
		// String.valueOf turns a null message into the text "null", so the status message is never
		// null.
		return new CoreException(new Status(IStatus.ERROR, plugin, String.valueOf(exception.getMessage()), exception));
	}

}
