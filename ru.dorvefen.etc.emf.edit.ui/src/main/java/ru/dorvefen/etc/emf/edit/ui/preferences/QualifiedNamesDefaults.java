/*
 * Writes the default of each of the two preferences into the default scope of the edit UI bundle's
 * node: the boolean one from QualifiedNames and the string separator from QualifiedNameSeparator.
 */
package ru.dorvefen.etc.emf.edit.ui.preferences;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.OsgiPreferenceMetadataStore;
import org.eclipse.core.runtime.preferences.PreferenceMetadata;

import ru.dorvefen.etc.emf.edit.ui.EmfEditUi;

/**
 * Puts the default values of the two preferences where preference stores read them.
 */
public final class QualifiedNamesDefaults extends AbstractPreferenceInitializer {

	@Override
	public void initializeDefaultPreferences() {
		// The default scope gives the values a key has when no other scope sets it, so these saves
		// change defaults only.
		OsgiPreferenceMetadataStore defaults = new OsgiPreferenceMetadataStore(
				DefaultScope.INSTANCE.getNode(EmfEditUi.qualifier.symbolic()));
		PreferenceMetadata<Boolean> names = new QualifiedNames().get();
		PreferenceMetadata<String> separator = new QualifiedNameSeparator().get();
		defaults.save(names.defaultValue(), names);
		defaults.save(separator.defaultValue(), separator);
	}

}
