package ru.dorvefen.etc.launch.core.attributes;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.osgi.util.NLS;

import ru.dorvefen.etc.launch.internal.core.Messages;

/**
 * Reads one attribute of a configuration as the given class, one of the types a configuration
 * stores: Boolean, Integer, String, List, Set or Map. An absent attribute gives the supplied
 * default; a stored value of another type and any other class fail with CoreException.
 */
public final class LaunchAttributeRead<V> {

	private final ILaunchConfiguration configuration;
	private final String key;
	private final Class<V> type;
	private final Supplier<V> supplier;

	public LaunchAttributeRead(ILaunchConfiguration configuration, String key, Class<V> type, Supplier<V> supplier) {
		this.configuration = Objects.requireNonNull(configuration);
		this.key = Objects.requireNonNull(key);
		this.type = Objects.requireNonNull(type);
		this.supplier = Objects.requireNonNull(supplier);
	}

	public LaunchAttributeRead(ILaunchConfiguration configuration, LaunchAttributeDefined<V> defined) {
		this(configuration, defined.identity().id(), defined.metadata().valueClass(), defined.metadata()::defaultValue);
	}

	public V get() throws CoreException {
		Object value = read();
		return configuration.hasAttribute(key) ? type.cast(value) : supplier.get();
	}

	private Object read() throws CoreException {
		if (type == Boolean.class) {
			return configuration.getAttribute(key, false);
		}
		if (type == Integer.class) {
			return configuration.getAttribute(key, 0);
		}
		if (type == String.class) {
			return configuration.getAttribute(key, (String) null);
		}
		if (type == List.class) {
			return configuration.getAttribute(key, (List<String>) null);
		}
		if (type == Set.class) {
			return configuration.getAttribute(key, (Set<String>) null);
		}
		if (type == Map.class) {
			return configuration.getAttribute(key, (Map<String, String>) null);
		}
		throw new CoreException(Status.error(NLS.bind(Messages.LaunchAttributeRead_e_unsupported_type, type.getName(), key)));
	}

}
