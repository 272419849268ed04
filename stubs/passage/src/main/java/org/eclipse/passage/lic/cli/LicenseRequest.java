/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.cli;

import org.eclipse.passage.lic.api.Framework;
import org.eclipse.passage.lic.api.LicensedProduct;
import org.eclipse.passage.lic.api.ServiceInvocationResult;
import org.eclipse.passage.lic.equinox.SuppliedFramework;

/**
 * Tells the other side what a license request for the supplied framework's product needs, or why
 * there is no product to request one for; then the program stops, as there is no license to
 * reassess with yet.
 */
final class LicenseRequest implements Option<LicenseCoverageCheckOption, CoverageCheckOptionDecision> {

	private final TheOtherSide side;

	LicenseRequest(TheOtherSide side) {
		this.side = side;
	}

	@Override
	public LicenseCoverageCheckOption key() {
		return LicenseCoverageCheckOption.licenseRequest;
	}

	@Override
	public String documentation() {
		return "Tells what a license request for this product needs"; //$NON-NLS-1$
	}

	@Override
	public CoverageCheckOptionDecision run() {
		ServiceInvocationResult<Framework> framework = new SuppliedFramework().get();
		side.prompt(framework.data().map(Framework::product).map(this::request)
				.orElseGet(() -> String.join(System.lineSeparator(), framework.diagnostic().troubles())));
		return CoverageCheckOptionDecision.stop;
	}

	private String request(LicensedProduct product) {
		return String.format("To request a license, send the vendor the product identifier %s and version %s.", //$NON-NLS-1$
				product.identifier(), product.version());
	}

}
