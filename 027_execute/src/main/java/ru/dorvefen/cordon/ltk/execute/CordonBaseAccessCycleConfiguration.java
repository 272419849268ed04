package ru.dorvefen.cordon.ltk.execute;

import java.util.function.Supplier;

import org.eclipse.passage.lic.api.AccessCycleConfiguration;
import org.eclipse.passage.lic.api.LicensedProduct;
import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;
import org.osgi.framework.Bundle;

/**
 * The access cycle of a product whose requirements are given, and of the bundle that holds them.
 */
public class CordonBaseAccessCycleConfiguration implements AccessCycleConfiguration {

	private final Supplier<LicensedProduct> product;
	private final Supplier<Bundle> bundle;
	private final ResolvedRequirements requirements;

	public CordonBaseAccessCycleConfiguration(Supplier<LicensedProduct> product, Supplier<Bundle> bundle,
			ResolvedRequirements requirements) {
		this.product = product;
		this.bundle = bundle;
		this.requirements = requirements;
	}

	@Override
	public final ResolvedRequirements requirements() {
		return requirements;
	}

}
