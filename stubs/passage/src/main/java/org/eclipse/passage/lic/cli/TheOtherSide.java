/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.cli;

/**
 * Whoever the command line talks to.
 */
public interface TheOtherSide {

	void prompt(String message);

}
