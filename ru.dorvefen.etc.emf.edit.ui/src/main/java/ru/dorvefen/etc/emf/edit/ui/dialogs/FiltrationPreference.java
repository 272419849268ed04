/*
 * Reads whether one feature filtration is switched on. The value is a boolean kept in the
 * instance-scope preference node named by the filtering's qualifier, under the filtration's id. A
 * new store and metadata are built on each call, so the value is read afresh every time.
 */
package ru.dorvefen.etc.emf.edit.ui.dialogs;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.runtime.preferences.OsgiPreferenceMetadataStore;
import org.eclipse.core.runtime.preferences.PreferenceMetadata;

import ru.dorvefen.etc.emf.edit.filter.FeatureFiltration;
import ru.dorvefen.etc.emf.edit.filter.Filtering;

final class FiltrationPreference {

	final Filtering filtering;
	final FeatureFiltration filtration;

	public FiltrationPreference(Filtering filtering, FeatureFiltration filtration) {
		this.filtering = filtering;
		this.filtration = filtration;
	}

	public final boolean isEnabled() {
		OsgiPreferenceMetadataStore store = new OsgiPreferenceMetadataStore(node(InstanceScope.INSTANCE));
		return store.load(metadata());
	}

	private IEclipsePreferences node(IScopeContext scope) {
		return scope.getNode(filtering.qualifier());
	}

	private PreferenceMetadata<Boolean> metadata() {
		// When nothing is stored, the filtration counts as off.
		return new PreferenceMetadata<>(Boolean.class, //
				filtration.id(), // identifier
				Boolean.FALSE, // default value
				filtration.id() // name
		);
	}

}
