/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.cli;

/**
 * What the program does after an option ran: examine the license coverage again, or stop.
 */
public enum CoverageCheckOptionDecision {

	reassess, stop

}
