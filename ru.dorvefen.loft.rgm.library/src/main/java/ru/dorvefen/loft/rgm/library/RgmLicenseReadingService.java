/*
 * Builds a license reading service for the framework's product, using the mining equipment from
 * its access cycle configuration. service() returns it bare, and get() wraps it in an invocation
 * result.
 */
package ru.dorvefen.loft.rgm.library;

import java.util.function.Supplier;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.ServiceInvocationResult;
import org.eclipse.passage.lic.api.conditions.mining.LicenseReadingService;
import org.eclipse.passage.lic.base.BaseServiceInvocationResult;
import org.eclipse.passage.lic.base.conditions.mining.BaseLicenseReadingService;

public final class RgmLicenseReadingService implements Supplier<ServiceInvocationResult<LicenseReadingService>> {

	private final Framework framework;

	public RgmLicenseReadingService(Framework framework) {
		this.framework = framework;
	}

	@Override
	public ServiceInvocationResult<LicenseReadingService> get() {
		return new BaseServiceInvocationResult<>(service());
	}

	/**
	 * A new reading service is created on each call, and nothing is cached.
	 */
	public LicenseReadingService service() {
		return new BaseLicenseReadingService(framework.product(), framework.accessCycleConfiguration().miningEquipment());
	}
}
