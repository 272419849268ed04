package ru.dorvefen.cordon.ltk.execute;

import java.util.function.Supplier;

import org.eclipse.passage.lic.api.AccessCycleConfiguration;
import org.eclipse.passage.lic.api.LicensedProduct;
import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;
import org.osgi.framework.Bundle;

/**
 * The access cycle of a product whose requirements are given, and of the bundle that holds them.
 * The access cycle asks only for the requirements, so the product and the bundle are not kept.
 */
public class CordonBaseAccessCycleConfiguration implements AccessCycleConfiguration {

	private final ResolvedRequirements requirements;

	public CordonBaseAccessCycleConfiguration(Supplier<LicensedProduct> product, Supplier<Bundle> bundle,
			ResolvedRequirements requirements) {
		this.requirements = requirements;
	}

	@Override
	public final ResolvedRequirements requirements() {
		return requirements;
	}

}
