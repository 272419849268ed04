/*
 * Reads one attribute of a launch configuration through LaunchAttributeRead and reports the
 * outcome as an Optional instead of throwing an exception.
 */
package ru.dorvefen.etc.launch.core.attributes;

import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunchConfiguration;

public final class LaunchAttributeProbe<V> implements Supplier<Optional<V>> {

	private final LaunchAttributeRead<V> read;

	public LaunchAttributeProbe(ILaunchConfiguration configuration, String key, Class<V> type, Supplier<V> supplier) {
		this.read = new LaunchAttributeRead<>(configuration, key, type, supplier);
	}

	public LaunchAttributeProbe(ILaunchConfiguration configuration, LaunchAttributeDefined<V> defined) {
		this.read = new LaunchAttributeRead<>(configuration, defined);
	}

	@Override
	public final Optional<V> get() {
		try {
			// A null read becomes empty. A CoreException is logged to this class's bundle log and
			// also gives empty, so callers cannot tell a failure from an absent value.
			return Optional.ofNullable(read.get());
		} catch (CoreException e) {
			Platform.getLog(getClass()).log(e.getStatus());
			return Optional.empty();
		}
	}

}
