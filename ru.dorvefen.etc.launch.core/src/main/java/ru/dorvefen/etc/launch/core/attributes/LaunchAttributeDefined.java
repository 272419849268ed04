/*
 * Pairs a launch attribute's identity with preference metadata that gives its value class and
 * default.
 */
package ru.dorvefen.etc.launch.core.attributes;

import org.eclipse.core.runtime.preferences.PreferenceMetadata;

public interface LaunchAttributeDefined<V> {

	LaunchAttributeIdentity identity();

	PreferenceMetadata<V> metadata();

}
