/*
 * Builds one framework instance on first request, pairing a licensed product with an access-cycle
 * configuration. The product is made from the view-product descriptor's id and version. The
 * library and the component supplier both reach it through instance(), so they share the same
 * product and configuration.
 */
package ru.dorvefen.loft.rgm.library.peeper.internal.seal;

import org.eclipse.passage.lic.api.AccessCycleConfiguration;
import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.LicensedProduct;
import org.eclipse.passage.lic.base.BaseLicensedProduct;

import ru.dorvefen.cordon.ltk.base.requirements.DorveFenRequirements;
import ru.dorvefen.loft.rgm.api.RgmLicensingRequirements;

public final class RgmPeeperFramework implements Framework {

	private static RgmPeeperFramework instance = null;

	private final LicensedProduct product;
	private final AccessCycleConfiguration configuration;

	private RgmPeeperFramework() {
		DorveFenRequirements.Descriptor feature = new RgmLicensingRequirements().viewProduct();
		product = new BaseLicensedProduct(feature.dorvefenId(), feature.version());
		// The product field is assigned first, so the method reference already sees a value
		// whenever the configuration calls it.
		configuration = new RgmPeeperAcc(this::product);
	}

	public static RgmPeeperFramework instance() {
		if (instance == null) {
			synchronized (RgmPeeperFramework.class) {
				// The check is repeated under the class lock so a caller that waited on the lock
				// does not build a second instance.
				if (instance == null) {
					instance = new RgmPeeperFramework();
				}
			}
		}
		return instance;
	}

	@Override
	public LicensedProduct product() {
		return product;
	}

	@Override
	public AccessCycleConfiguration accessCycleConfiguration() {
		return configuration;
	}

}
