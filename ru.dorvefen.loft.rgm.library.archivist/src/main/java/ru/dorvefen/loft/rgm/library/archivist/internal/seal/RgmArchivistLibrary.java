/*
 * Answers every licensing request of the archivist library by fetching the shared framework
 * singleton and passing it to a new helper for that request: assessment, agreement acceptance,
 * license reading or license installation. This class keeps no state of its own, so each call
 * works with whatever product and configuration the singleton holds.
 */
package ru.dorvefen.loft.rgm.library.archivist.internal.seal;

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

public final class RgmArchivistLibrary implements Library {

	@Override
	public LicensedProduct product() {
		return framework().product();
	}

	@Override
	public ServiceInvocationResult<ExaminationCertificate> assess() {
		// Each assessment builds a new passage over the framework, so no examination result is
		// reused between calls.
		return new BasePassage(new RgmLibraryFrameworkAware(framework())).assess();
	}

	@Override
	public ServiceInvocationResult<AgreementAcceptanceService> agreementsService(AgreementToAccept agreement) {
		return new RgmAgreementService(framework()).apply(agreement);
	}

	/**
	 * Every public method goes through here, so whichever method is called first triggers
	 * construction of the framework.
	 */
	private RgmArchivistFramework framework() {
		return RgmArchivistFramework.instance();
	}

	@Override
	public ServiceInvocationResult<LicenseReadingService> licenseReadingService() {
		return new RgmLicenseReadingService(framework()).get();
	}

	@Override
	public ServiceInvocationResult<Boolean> installLicense(Path license) {
		return new RgmLicenseInstallation(framework()).apply(license);
	}

}
