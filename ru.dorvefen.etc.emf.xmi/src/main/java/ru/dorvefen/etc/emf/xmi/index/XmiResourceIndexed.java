package ru.dorvefen.etc.emf.xmi.index;

import java.util.Collection;
import java.util.Optional;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * A resource that knows the lines of the elements it has loaded.
 */
public interface XmiResourceIndexed extends Indexed {

	Optional<Integer> locationOf(EObject object);

	void addIndexReadyListener(IndexReadyListener listener);

	void removeIndexReadyListener(IndexReadyListener listener);

	/**
	 * Reads the stored content of the target again and replaces the index with its bounds.
	 */
	void recomputeIndex(Resource target);

	@FunctionalInterface
	interface IndexReadyListener {

		void indexReady(Collection<EObjectBounds> bounds);

	}

}
