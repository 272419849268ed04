/* Stand-in for Eclipse Passage, written from its callers in this repository. */
package org.eclipse.passage.lic.api;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * The OSGi service through which a product hands its framework to the licensing.
 */
public interface FrameworkSupplier extends Supplier<Optional<Framework>> {

}
