/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api;

import java.util.Optional;

import org.eclipse.passage.lic.api.diagnostic.Diagnostic;

/**
 * The data a licensing service produced, if any, with the troubles it met on the way.
 */
public interface ServiceInvocationResult<T> {

	Optional<T> data();

	Diagnostic diagnostic();

}
