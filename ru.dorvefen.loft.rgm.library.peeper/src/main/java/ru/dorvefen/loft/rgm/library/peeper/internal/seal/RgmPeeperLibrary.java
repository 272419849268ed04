/*
 * Implements the licensing library contract for the peeper product. Each operation is handed to a
 * helper from the rgm library, which is given the shared peeper framework. Every method fetches
 * that framework through instance(), so whichever method runs first builds it and later calls
 * reuse it. Product lookup, assessment, agreement acceptance, license reading and installation all
 * work against the same product and access-cycle configuration.
 */
package ru.dorvefen.loft.rgm.library.peeper.internal.seal;

import java.nio.file.Path;

import org.eclipse.passage.lic.api.LicensedProduct;
import org.eclipse.passage.lic.api.ServiceInvocationResult;
import org.eclipse.passage.lic.api.agreements.AgreementAcceptanceService;
import org.eclipse.passage.lic.api.agreements.AgreementToAccept;
import org.eclipse.passage.lic.api.conditions.mining.LicenseReadingService;
import org.eclipse.passage.lic.api.restrictions.ExaminationCertificate;
import org.eclipse.passage.lic.base.BasePassage;
import org.eclipse.passage.lic.base.access.Library;

import ru.dorvefen.loft.rgm.library.RgmAgreementService;
import ru.dorvefen.loft.rgm.library.RgmLibraryFrameworkAware;
import ru.dorvefen.loft.rgm.library.RgmLicenseInstallation;
import ru.dorvefen.loft.rgm.library.RgmLicenseReadingService;

public final class RgmPeeperLibrary implements Library {

	@Override
	public LicensedProduct product() {
		return framework().product();
	}

	@Override
	public ServiceInvocationResult<ExaminationCertificate> assess() {
		// Each call wraps the framework and runs a new BasePassage, so no examination result is
		// kept between calls.
		return new BasePassage(new RgmLibraryFrameworkAware(framework())).assess();
	}

	@Override
	public ServiceInvocationResult<AgreementAcceptanceService> agreementsService(AgreementToAccept agreement) {
		return new RgmAgreementService(framework()).apply(agreement);
	}

	@Override
	public ServiceInvocationResult<LicenseReadingService> licenseReadingService() {
		return new RgmLicenseReadingService(framework()).get();
	}

	@Override
	public ServiceInvocationResult<Boolean> installLicense(Path license) {
		return new RgmLicenseInstallation(framework()).apply(license);
	}

	private RgmPeeperFramework framework() {
		return RgmPeeperFramework.instance();
	}
}
