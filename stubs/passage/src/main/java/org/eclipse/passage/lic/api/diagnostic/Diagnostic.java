/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.diagnostic;

import java.util.List;

/**
 * The troubles a licensing service met, each told in a sentence; none when all went well.
 */
public final class Diagnostic {

	private final List<String> troubles;

	public Diagnostic(List<String> troubles) {
		this.troubles = List.copyOf(troubles);
	}

	public List<String> troubles() {
		return troubles;
	}

}
