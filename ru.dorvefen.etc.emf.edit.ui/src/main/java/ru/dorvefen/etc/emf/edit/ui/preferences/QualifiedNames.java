/*
 * Describes the boolean preference that switches QualifiedLabelProvider to qualified labels. Its
 * key is qualified-names, it is on by default, and its texts come from Messages.
 */
package ru.dorvefen.etc.emf.edit.ui.preferences;

import java.util.function.Supplier;

import org.eclipse.core.runtime.preferences.PreferenceMetadata;

public final class QualifiedNames implements Supplier<PreferenceMetadata<Boolean>> {

	@Override
	public final PreferenceMetadata<Boolean> get() {
		return new PreferenceMetadata<>(Boolean.class, "qualified-names", Boolean.TRUE, Messages.QualifiedNames_name,
				Messages.QualifiedNames_description);
	}

}
