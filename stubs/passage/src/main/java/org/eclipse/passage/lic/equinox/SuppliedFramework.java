/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.equinox;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.FrameworkSupplier;
import org.eclipse.passage.lic.api.ServiceInvocationResult;
import org.eclipse.passage.lic.api.diagnostic.Diagnostic;
import org.eclipse.passage.lic.base.BaseServiceInvocationResult;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * The framework of the registered FrameworkSupplier service (the highest ranked one), or the
 * diagnostic telling why there is none.
 */
public final class SuppliedFramework implements Supplier<ServiceInvocationResult<Framework>> {

	@Override
	public ServiceInvocationResult<Framework> get() {
		BundleContext context = FrameworkUtil.getBundle(SuppliedFramework.class).getBundleContext();
		ServiceReference<FrameworkSupplier> reference = context.getServiceReference(FrameworkSupplier.class);
		if (reference == null) {
			return failure("No licensing framework is found: no FrameworkSupplier service is registered."); //$NON-NLS-1$
		}
		try {
			FrameworkSupplier supplier = context.getService(reference);
			Optional<Framework> framework = supplier == null ? Optional.empty() : supplier.get();
			return framework.<ServiceInvocationResult<Framework>> map(f -> new BaseServiceInvocationResult<>(new Diagnostic(List.of()), f))
					.orElseGet(() -> failure("The registered FrameworkSupplier service gives no licensing framework.")); //$NON-NLS-1$
		} finally {
			context.ungetService(reference);
		}
	}

	private ServiceInvocationResult<Framework> failure(String trouble) {
		return new BaseServiceInvocationResult<>(new Diagnostic(List.of(trouble)));
	}

}
