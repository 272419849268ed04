/*
 * Holds one process-wide licensing framework for the archivist library, built lazily on the first
 * instance() call. Its constructor derives the licensed product from the edit-product descriptor
 * and builds the access cycle configuration around that product. The two accessors then return
 * both objects unchanged.
 */
package ru.dorvefen.loft.rgm.library.archivist.internal.seal;

import org.eclipse.passage.lic.api.AccessCycleConfiguration;
import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.LicensedProduct;
import org.eclipse.passage.lic.base.BaseLicensedProduct;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.cordon.ltk.base.requirements.DorveFenRequirements;
import ru.dorvefen.loft.rgm.api.RgmLicensingRequirements;

public final class RgmArchivistFramework implements Framework {

	private static RgmArchivistFramework instance = null;

	public static RgmArchivistFramework instance() {
		if (instance == null) {
			// The field is checked a second time inside the class lock so that concurrent first
			// calls construct only one framework.
			synchronized (RgmArchivistFramework.class) {
				if (instance == null) {
					instance = new RgmArchivistFramework();
				}
			}
		}
		return instance;
	}

	private final LicensedProduct product;
	private final AccessCycleConfiguration configuration;

	private RgmArchivistFramework() {
		DorveFenRequirements.Descriptor feature = new RgmLicensingRequirements().editProduct();
		// Assigned before the configuration is built, because the product supplier handed to that
		// configuration reads this field.
		this.product = new BaseLicensedProduct(feature.dorvefenId(), feature.version());
		this.configuration = new RgmArchivistAcc(this::product, this::bundle);
	}

	@Override
	public LicensedProduct product() {
		return product;
	}

	@Override
	public AccessCycleConfiguration accessCycleConfiguration() {
		return configuration;
	}

	private Bundle bundle() {
		return FrameworkUtil.getBundle(RgmArchivistFramework.class);
	}
}
