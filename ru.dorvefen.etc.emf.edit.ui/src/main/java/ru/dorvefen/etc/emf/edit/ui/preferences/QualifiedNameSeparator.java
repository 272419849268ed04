/*
 * Describes the string preference that sets the separator QualifiedLabelProvider passes when it
 * builds qualified names. Its key is qualified-name-separator, its default is a slash, and its
 * texts come from Messages.
 */
package ru.dorvefen.etc.emf.edit.ui.preferences;

import java.util.function.Supplier;

import org.eclipse.core.runtime.preferences.PreferenceMetadata;

public final class QualifiedNameSeparator implements Supplier<PreferenceMetadata<String>> {

	@Override
	public final PreferenceMetadata<String> get() {
		return new PreferenceMetadata<>(String.class, "qualified-name-separator", "/", //$NON-NLS-1$ //$NON-NLS-2$
				Messages.QualifiedNameSeparator_name, Messages.QualifiedNameSeparator_descriptor);
	}

}
