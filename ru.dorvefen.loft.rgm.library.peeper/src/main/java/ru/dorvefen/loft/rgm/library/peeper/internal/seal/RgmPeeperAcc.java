/*
 * Access-cycle configuration for the peeper library: it gives the base configuration a product
 * supplier, the bundle holding this class, and the peeper requirements.
 */
package ru.dorvefen.loft.rgm.library.peeper.internal.seal;

import java.util.function.Supplier;

import org.eclipse.passage.lic.api.LicensedProduct;
import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.cordon.ltk.execute.CordonBaseAccessCycleConfiguration;

final class RgmPeeperAcc extends CordonBaseAccessCycleConfiguration {

	RgmPeeperAcc(Supplier<LicensedProduct> product) {
		// The bundle is looked up whenever that supplier is called, but the requirements are built
		// once, here in the constructor.
		super(product, //
				() -> FrameworkUtil.getBundle(RgmPeeperAcc.class), //
				new RgmPeeperRequirements().get());
	}

}
