/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.requirements;

import java.util.Collection;

public interface ResolvedRequirements {

	Collection<Requirement> get();

}
