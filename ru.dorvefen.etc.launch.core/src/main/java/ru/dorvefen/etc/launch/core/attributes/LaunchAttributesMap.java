/*
 * Reads a defined attribute from a plain string-keyed map, looking it up by the identity's id. If
 * the value is missing, null, or not an instance of the metadata's value class, the metadata's
 * default is returned instead. For example, an Integer stored where a String is expected yields
 * the default.
 */
package ru.dorvefen.etc.launch.core.attributes;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

public final class LaunchAttributesMap<V> implements Supplier<V> {

	private final Map<String, Object> attributes;
	private final LaunchAttributeDefined<V> defined;

	public LaunchAttributesMap(Map<String, Object> map, LaunchAttributeDefined<V> defined) {
		this.attributes = Objects.requireNonNull(map);
		this.defined = Objects.requireNonNull(defined);
	}

	@Override
	public final V get() {
		return Optional.ofNullable(attributes.get(defined.identity().id()))
				.filter(defined.metadata().valueClass()::isInstance).map(defined.metadata().valueClass()::cast)
				.orElseGet(defined.metadata()::defaultValue);
	}

}
