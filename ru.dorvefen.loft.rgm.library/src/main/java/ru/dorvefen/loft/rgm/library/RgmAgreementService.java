/*
 * Picks the agreement acceptance service for an agreement. If RelevantAgreement accepts the
 * agreement, the result is the framework's own acceptance service from its access cycle
 * configuration. Otherwise it is the result that DoesNotBelongToRgm builds for the framework's
 * product.
 */
package ru.dorvefen.loft.rgm.library;

import java.util.function.Function;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.ServiceInvocationResult;
import org.eclipse.passage.lic.api.agreements.AgreementAcceptanceService;
import org.eclipse.passage.lic.api.agreements.AgreementToAccept;
import org.eclipse.passage.lic.base.BaseServiceInvocationResult;

public final class RgmAgreementService
		implements Function<AgreementToAccept, ServiceInvocationResult<AgreementAcceptanceService>> {

	private final Framework framework;

	public RgmAgreementService(Framework framework) {
		this.framework = framework;
	}

	@Override
	public ServiceInvocationResult<AgreementAcceptanceService> apply(AgreementToAccept agreement) {
		if (new RelevantAgreement().test(agreement)) {
			return service();
		}
		return foreignAgreement(agreement);
	}

	private ServiceInvocationResult<AgreementAcceptanceService> service() {
		return new BaseServiceInvocationResult<>(framework.accessCycleConfiguration().acceptance());
	}

	/**
	 * The framework's product is passed to DoesNotBelongToRgm, which builds the result for
	 * agreements that fail the relevance check.
	 */
	private ServiceInvocationResult<AgreementAcceptanceService> foreignAgreement(AgreementToAccept agreement) {
		return new DoesNotBelongToRgm(framework.product()).agreement(agreement);
	}

}
