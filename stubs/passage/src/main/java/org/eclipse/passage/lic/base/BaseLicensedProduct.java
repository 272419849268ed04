/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.base;

import org.eclipse.passage.lic.api.LicensedProduct;

public final class BaseLicensedProduct implements LicensedProduct {

	private final String identifier;
	private final String version;

	public BaseLicensedProduct(String identifier, String version) {
		this.identifier = identifier;
		this.version = version;
	}

	@Override
	public String identifier() {
		return identifier;
	}

	@Override
	public String version() {
		return version;
	}

}
