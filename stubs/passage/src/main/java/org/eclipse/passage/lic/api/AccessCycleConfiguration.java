/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api;

import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;

/**
 * What an access cycle works with: here, the requirements that it examines.
 */
public interface AccessCycleConfiguration {

	ResolvedRequirements requirements();

}
