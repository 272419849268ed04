/*
 * Builds the resolved requirements for the peeper library. Four rgm features are declared at error
 * level, and the view-product feature is declared at fatal level. The view-product requirement
 * also carries an end-user agreement stored in this bundle.
 */
package ru.dorvefen.loft.rgm.library.peeper.internal.seal;

import java.util.function.Supplier;

import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;
import org.eclipse.passage.lic.equinox.requirements.BundleResidentAgreement;
import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.cordon.ltk.base.requirements.DorveFenRequirements;
import ru.dorvefen.loft.rgm.api.RgmLicensingRequirements;

final class RgmPeeperRequirements implements Supplier<ResolvedRequirements> {

	@Override
	public ResolvedRequirements get() {
		RgmLicensingRequirements requirements = new RgmLicensingRequirements();
		return new DorveFenRequirements.Builder() //
				.withErrorRequirement(requirements.specLoad()) //
				.withErrorRequirement(requirements.specLoadEncrypted()) //
				.withErrorRequirement(requirements.specBrowser()) //
				.withErrorRequirement(requirements.viewLibrary())//
				.withFatalRequirement(requirements.viewProduct(license())) //
				.get();
	}

	private BundleResidentAgreement license() {
		// The agreement text is found by a path relative to the bundle that contains this class.
		return new BundleResidentAgreement(FrameworkUtil.getBundle(RgmPeeperRequirements.class),
				"rgmlicense/RGM-PEEPER-EULA.txt");
	}

}
