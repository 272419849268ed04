/*
 * Finds an object's recorded position by asking its resource, but only when that resource is an
 * XmiResourceIndexed. A missing or other resource yields empty.
 */
package ru.dorvefen.etc.emf.xmi.index;

import java.util.Optional;
import java.util.function.Function;

import org.eclipse.emf.ecore.EObject;

public final class IndexedEObjectLocation implements Function<EObject, Optional<Integer>> {

	@Override
	public Optional<Integer> apply(EObject object) {
		return Optional.ofNullable(object.eResource()).filter(XmiResourceIndexed.class::isInstance)
				.map(XmiResourceIndexed.class::cast).flatMap(indexed -> indexed.locationOf(object));
	}

}
