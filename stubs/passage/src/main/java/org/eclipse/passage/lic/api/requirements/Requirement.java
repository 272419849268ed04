/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api.requirements;

import java.util.List;

import org.eclipse.passage.lic.api.agreements.ResolvedAgreement;
import org.eclipse.passage.lic.api.restrictions.RestrictionLevel;

/**
 * A feature that a license must cover, how hard its absence restricts, and the agreements its use
 * asks for.
 */
public interface Requirement {

	Feature feature();

	RestrictionLevel level();

	List<ResolvedAgreement> agreements();

}
