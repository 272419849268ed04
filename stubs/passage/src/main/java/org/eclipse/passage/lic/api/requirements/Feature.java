/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.requirements;

/**
 * A licensed part of a product.
 */
public interface Feature {

	FeatureIdentifier identifier();

	String name();

	String version();

}
