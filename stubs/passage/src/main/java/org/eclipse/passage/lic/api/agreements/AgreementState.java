/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.agreements;

/**
 * An agreement as it is put before the user: its text.
 */
public final class AgreementState {

	private final byte[] content;

	public AgreementState(byte[] content) {
		this.content = content;
	}

	public byte[] content() {
		return content;
	}

}
