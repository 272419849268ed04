/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api;

/**
 * A product with the access cycle that examines its licensing.
 */
public interface Framework {

	LicensedProduct product();

	AccessCycleConfiguration accessCycleConfiguration();

}
