/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.agreements;

import java.io.IOException;

/**
 * An agreement whose text can be found at its path.
 */
public interface ResolvedAgreement {

	String path();

	byte[] content() throws IOException;

}
