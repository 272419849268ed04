/*
 * Sets one launch attribute in a working copy on each accept, asking the supplier for the value at
 * that moment rather than when the writer was built.
 */
package ru.dorvefen.etc.launch.core.attributes;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;

/**
 * Writes one attribute into a working copy: the supplied value, or the attribute's default value.
 */
public final class LaunchAttributeWrite implements Consumer<ILaunchConfigurationWorkingCopy> {

	private final String key;
	private final Supplier<?> value;

	public <V> LaunchAttributeWrite(LaunchAttributeDefined<V> attribute, Supplier<V> value) {
		this.key = attribute.identity().id();
		this.value = Objects.requireNonNull(value);
	}

	public <V> LaunchAttributeWrite(LaunchAttributeDefined<V> attribute) {
		this(attribute, attribute.metadata()::defaultValue);
	}

	@Override
	public void accept(ILaunchConfigurationWorkingCopy configuration) {
		// value.get() is typed Object, so the Object overload of setAttribute is used whatever the
		// attribute's type.
		configuration.setAttribute(key, value.get());
	}

}
