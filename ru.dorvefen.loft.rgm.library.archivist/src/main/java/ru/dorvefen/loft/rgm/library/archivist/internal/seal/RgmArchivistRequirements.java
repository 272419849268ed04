/*
 * Assembles the archivist's resolved requirement set in builder order. It holds a fatal
 * requirement for the archivist feature itself, error-level requirements for the language, markup,
 * synopsis, spec and library features, and a fatal edit-product requirement. Both fatal entries
 * carry the archivist license agreement read from this bundle.
 */
package ru.dorvefen.loft.rgm.library.archivist.internal.seal;

import java.util.function.Supplier;

import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;
import org.eclipse.passage.lic.equinox.requirements.BundleResidentAgreement;
import org.osgi.framework.FrameworkUtil;

import ru.dorvefen.cordon.ltk.base.requirements.DorveFenRequirements;
import ru.dorvefen.loft.rgm.api.RgmLicensingRequirements;
import ru.dorvefen.loft.rgm.api.RgmRelease;

final class RgmArchivistRequirements implements Supplier<ResolvedRequirements> {

	@Override
	public ResolvedRequirements get() {
		RgmLicensingRequirements requirements = new RgmLicensingRequirements();
		// The release value is fetched twice, once as the feature version and once formatted into
		// the description after "RGM Archivist".
		return new DorveFenRequirements.Builder()
				.withFatalRequirement(new DorveFenRequirements.Descriptor("loft.rgm", "DorveFen LOFT RGM Archivist", new RgmRelease().get(),
						license(), String.format("RGM Archivist %s licensing requirements set", new RgmRelease().get())))
				.withErrorRequirement(requirements.cxx14()).withErrorRequirement(requirements.cxx17())
				.withErrorRequirement(requirements.markupLoad()).withErrorRequirement(requirements.markupEditor())
				.withErrorRequirement(requirements.synopsisLoad()).withErrorRequirement(requirements.synopsisEditor())
				.withErrorRequirement(requirements.specLoad()).withErrorRequirement(requirements.specEditor())
				.withErrorRequirement(requirements.specBrowser())
				.withErrorRequirement(requirements.editLibrary())
				.withFatalRequirement(requirements.editProduct(license()))
				.get();
	}

	/**
	 * Each call creates a new agreement bound to the bundle that contains this class, pointing at
	 * the EULA text inside that bundle.
	 */
	private BundleResidentAgreement license() {
		return new BundleResidentAgreement(FrameworkUtil.getBundle(RgmArchivistRequirements.class),
				"rgmlicense/RGM-ARCHIVIST-EULA.txt");
	}
}
