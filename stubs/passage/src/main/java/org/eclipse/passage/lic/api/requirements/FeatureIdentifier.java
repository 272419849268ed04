/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.requirements;

public interface FeatureIdentifier {

	String identifier();

}
