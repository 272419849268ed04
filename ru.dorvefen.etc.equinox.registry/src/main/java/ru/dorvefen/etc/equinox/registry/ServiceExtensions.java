package ru.dorvefen.etc.equinox.registry;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.Platform;

/**
 * The objects that the "class" attribute of every contribution to an extension point names, of the
 * given type, created on the first get and kept.
 */
public final class ServiceExtensions<T> implements Supplier<List<T>> {

	private final String bundle;
	private final String point;
	private final Class<T> type;
	private List<T> services;

	public ServiceExtensions(String bundle, String point, Class<T> type) {
		this.bundle = bundle;
		this.point = point;
		this.type = type;
	}

	@Override
	public List<T> get() {
		if (services == null) {
			services = Stream.of(Platform.getExtensionRegistry().getConfigurationElementsFor(bundle, point))
					.map(this::service).flatMap(Optional::stream).toList();
		}
		return services;
	}

	private Optional<T> service(IConfigurationElement element) {
		try {
			return Optional.of(element.createExecutableExtension("class")).filter(type::isInstance).map(type::cast); //$NON-NLS-1$
		} catch (CoreException e) {
			ILog.of(getClass()).log(e.getStatus());
			return Optional.empty();
		}
	}

}
