/*
 * Sets up the access cycle for the archivist library by giving the base configuration the product
 * supplier, a supplier of this class's bundle and the archivist requirement set.
 */
package ru.dorvefen.loft.rgm.library.archivist.internal.seal;

import java.util.function.Supplier;

import org.eclipse.passage.lic.api.LicensedProduct;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.cordon.ltk.execute.CordonBaseAccessCycleConfiguration;

final class RgmArchivistAcc extends CordonBaseAccessCycleConfiguration {

	RgmArchivistAcc(Supplier<LicensedProduct> product, Supplier<Bundle> bundle) {
		super(product, () -> FrameworkUtil.getBundle(RgmArchivistAcc.class), new RgmArchivistRequirements().get());
	}

}
