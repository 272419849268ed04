/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.cli;

/**
 * A choice offered on the command line: run, it gives its decision.
 */
public interface Option<K, D> {

	K key();

	String documentation();

	D run();

}
