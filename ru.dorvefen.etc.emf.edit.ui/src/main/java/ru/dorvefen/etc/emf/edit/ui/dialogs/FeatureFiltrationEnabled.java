/*
 * Reports whether one feature filter is switched on by reading a boolean from the instance-scope
 * preferences node named by the filtering service's qualifier. The filter's id is the preference
 * key.
 */
package ru.dorvefen.etc.emf.edit.ui.dialogs;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.core.runtime.preferences.OsgiPreferenceMetadataStore;
import org.eclipse.core.runtime.preferences.PreferenceMetadata;

import ru.dorvefen.etc.emf.edit.filter.FeatureFiltration;
import ru.dorvefen.etc.emf.edit.filter.Filtering;

final class FeatureFiltrationEnabled {

	private final Filtering service;
	private final FeatureFiltration filter;

	public FeatureFiltrationEnabled(Filtering service, FeatureFiltration filter) {
		this.service = service;
		this.filter = filter;
	}

	public boolean inInstanceScope() {
		// The store is rebuilt and the value read again on every call, so a changed preference
		// shows up on the next call.
		return new OsgiPreferenceMetadataStore(node(InstanceScope.INSTANCE)).load(preference());
	}

	private IEclipsePreferences node(IScopeContext context) {
		return context.getNode(service.qualifier());
	}

	private PreferenceMetadata<Boolean> preference() {
		// A filter whose key was never stored reads as off, because of the FALSE default.
		return new PreferenceMetadata<>(Boolean.class, filter.id(), Boolean.FALSE, filter.id());
	}

}
