/*
 * A workbench service factory for the two services of the edit bundle: one resolving an editing
 * domain per URI, one listing contributed filtrations. Before making a service it asks the parent
 * locator, so an instance made once at the top is handed down to nested locators rather than made
 * again. Each domain is built over the activator's shared adapter factory, so the bundle must have
 * started before the first domain is asked for.
 */
package ru.dorvefen.etc.emf.internal.edit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.emf.common.util.URI;
import org.eclipse.ui.services.AbstractServiceFactory;
import org.eclipse.ui.services.IServiceLocator;

import ru.dorvefen.etc.emf.edit.EmfEdit;
import ru.dorvefen.etc.emf.edit.EmfEditBundleActivator;
import ru.dorvefen.etc.emf.edit.domain.EditingDomainResolution;
import ru.dorvefen.etc.emf.edit.domain.EtcEditingDomain;
import ru.dorvefen.etc.emf.edit.filter.FeatureFiltration;
import ru.dorvefen.etc.emf.edit.filter.Filtering;
import ru.dorvefen.etc.equinox.registry.ServiceExtensions;

/**
 * Creates the bundle's workbench services once, at the workbench; windows and parts get the same.
 */
public final class EmfEditServices extends AbstractServiceFactory {

	@Override
	@SuppressWarnings("rawtypes")
	public Object create(Class service, IServiceLocator parent, IServiceLocator locator) {
		Object inherited = parent.getService(service);
		if (inherited != null) {
			return inherited;
		}
		if (service == EditingDomainResolution.class) {
			return new Domains();
		}
		if (service == Filtering.class) {
			return new ContributedFiltering();
		}
		// Null for every other service type.
		return null;
	}

	private static final class Domains implements EditingDomainResolution {

		private final Map<URI, EtcEditingDomain> domains = new ConcurrentHashMap<>();

		@Override
		public EtcEditingDomain domain(URI uri) {
			// computeIfAbsent makes at most one domain per URI even under concurrent calls; if the
			// activator has not started, get() is null and this call throws a
			// NullPointerException.
			return domains.computeIfAbsent(uri,
					key -> new EtcEditingDomain(EmfEditBundleActivator.get().composedAdapterFactory()));
		}

	}

	private static final class ContributedFiltering implements Filtering {

		/**
		 * Reads the extensions of the filtrations point declared in this bundle's namespace; the
		 * same symbolic name is returned as the preference qualifier.
		 */
		private final ServiceExtensions<FeatureFiltration> filtrations = new ServiceExtensions<>(
				EmfEdit.qualifier.symbolic(), "filtrations", FeatureFiltration.class); //$NON-NLS-1$

		@Override
		public String qualifier() {
			return EmfEdit.qualifier.symbolic();
		}

		@Override
		public List<FeatureFiltration> facilities() {
			return filtrations.get();
		}

	}

}
