/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.equinox.requirements;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.passage.lic.api.agreements.ResolvedAgreement;
import org.osgi.framework.Bundle;

/**
 * An agreement whose text is an entry of a bundle.
 */
public final class BundleResidentAgreement implements ResolvedAgreement {

	private final Bundle bundle;
	private final String path;

	public BundleResidentAgreement(Bundle bundle, String path) {
		this.bundle = bundle;
		this.path = path;
	}

	@Override
	public String path() {
		return path;
	}

	@Override
	public byte[] content() throws IOException {
		URL entry = bundle.getEntry(path);
		if (entry == null) {
			throw new FileNotFoundException(bundle.getSymbolicName() + '/' + path);
		}
		try (InputStream stream = entry.openStream()) {
			return stream.readAllBytes();
		}
	}

}
