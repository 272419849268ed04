/*
 * Template for assessing the user's runtime environment. perform looks up an
 * EnvironmentAssessmentService in the OSGi registry and calls plainAssessment when none can be
 * obtained. Otherwise it runs facilitatedAssessment and stores the outcome in the file that file
 * returns, or in a default one when that is empty. It then passes the absolute path to expose.
 * Exceptions are printed, and the reference is released in finally.
 */
package ru.dorvefen.cordon.ltk.core.services;

import java.io.File;
import java.io.IOException;
import java.util.Optional;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

import ru.dorvefen.cordon.ltk.base.environments.EnvironmentAssessmentOutcome;
import ru.dorvefen.cordon.ltk.base.environments.EnvironmentAssessmentService;
import ru.dorvefen.cordon.ltk.base.environments.PersistedAssessmentOutcome;
import ru.dorvefen.etc.equinox.common.CoreExceptionAdapter;

public abstract class UserEnvironmentsAssessment {

	public final void perform() {
		BundleContext bundleContext = FrameworkUtil.getBundle(getClass()).getBundleContext();
		ServiceReference<EnvironmentAssessmentService> serviceReference = bundleContext
				.getServiceReference(EnvironmentAssessmentService.class);
		// With no registered service, nothing was obtained, so there is nothing to release.
		if (serviceReference == null) {
			plainAssessment();
			return;
		}
		try {
			EnvironmentAssessmentService assessmentService = bundleContext.getService(serviceReference);
			// The early return still passes through finally, so the reference is released.
			if (assessmentService == null) {
				plainAssessment();
				return;
			}
			// If any step yields empty (no outcome, failed persistence, or no stored file), expose
			// is skipped without notice.
			facilitatedAssessment(assessmentService)
				.flatMap(this::save)
				.ifPresent(this::expose)
				;
		} catch (Exception e) {
			// Failures from the hooks or from persistence are only printed, and perform returns
			// normally.
			e.printStackTrace();
		} finally {
			bundleContext.ungetService(serviceReference);
		}
	}

	protected abstract void plainAssessment();

	protected abstract Optional<EnvironmentAssessmentOutcome> facilitatedAssessment(EnvironmentAssessmentService service);
	
	protected abstract Optional<File> file(EnvironmentAssessmentOutcome outcome);

	protected abstract void expose(String saved);

	private Optional<String> save(EnvironmentAssessmentOutcome outcome) {
		return this.persistence(outcome)
				.flatMap(PersistedAssessmentOutcome::get)
				.map(File::getAbsolutePath);
	}
	
	/**
	 * The two-argument constructor needs no IOException handling here. The default-location
	 * constructor may throw one, which is logged and turned into empty.
	 */
	private Optional<PersistedAssessmentOutcome> persistence(EnvironmentAssessmentOutcome outcome) {
		Optional<File> target = this.file(outcome);
		if (target.isPresent()) {
			return Optional.of(new PersistedAssessmentOutcome(outcome, target.get()));	
		}
		try {
			return Optional.of(new PersistedAssessmentOutcome(outcome));
		} catch (IOException e) {
			Platform.getLog(getClass()).error("failed to conjure assessment persistence", new CoreExceptionAdapter().apply(e));
			return Optional.empty();
		}
	}

}
