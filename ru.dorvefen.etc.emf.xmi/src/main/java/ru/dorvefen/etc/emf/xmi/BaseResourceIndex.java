/*
 * Holds the latest set of object bounds for a resource as a list for offset lookups and a
 * fragment-keyed map for reverse lookups. Bounds arrive either through broadcast, whose first
 * listener is prepareIndex, or through a background Job that hands them to prepareIndex. Readers
 * get copies or single results, never the live collections.
 */
package ru.dorvefen.etc.emf.xmi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

import ru.dorvefen.etc.emf.xmi.index.EObjectBounds;
import ru.dorvefen.etc.emf.xmi.index.OutdatedIndex;
import ru.dorvefen.etc.emf.xmi.index.XmiResourceIndexed;

public final class BaseResourceIndex implements XmiResourceIndexed {

	// replaced by the index job and read by the UI thread
	private volatile List<EObjectBounds> indexed = Collections.emptyList();
	/**
	 * Neither collection is mutated after assignment, so a reader only ever sees a whole old or a
	 * whole new snapshot.
	 */
	private volatile Map<String, EObjectBounds> mapped = new HashMap<>();

	private final Resource target;
	private final Collection<IndexReadyListener> listeners = new ArrayList<>();
	
	public BaseResourceIndex(Resource target) {
		this.target = target;
		// Registered first, so broadcast updates this index before any listener added later is
		// told.
		listeners.add(this::prepareIndex);
	}
	
	public Collection<EObjectBounds> bounds() {
		return new ArrayList<>(indexed);
	}
	
	public Map<String, EObjectBounds> mapped() {
		return new HashMap<>(mapped);
	}
	
	@Override
	public void recomputeIndex(Resource target) {
		// The job runs off the calling thread, and the only callback handed to OutdatedIndex is
		// prepareIndex, not broadcast.
		Job.create("Updating index", (IProgressMonitor monitor) -> { //$NON-NLS-1$
			OutdatedIndex outdated = new OutdatedIndex(this::prepareIndex, target);
			outdated.update();
		}).schedule();
	}

	public void prepareIndex(Collection<EObjectBounds> computed) {
		indexed = new ArrayList<>(computed);
		// When two bounds share a fragment the merge function keeps the earlier one, e.g. two
		// entries for "//@a.0" leave the first in the map.
		mapped = new HashMap<>(computed.stream().collect(Collectors.toMap(EObjectBounds::uriFragment, b -> b, (before, after) -> before)));
	}
	
	@Override
	public Optional<EObject> objectFor(int location) {
		// Scans in list order, takes the first bounds containing the offset and resolves its
		// fragment through the resource; no match gives empty.
		return indexed
			.stream()
			.filter(b -> b.contains(location))
			.findFirst()
			.map(EObjectBounds::uriFragment)
			.map(target::getEObject);
	}
	
	@Override
	public Optional<Integer> locationOf(EObject object) {
		// The object's fragment is looked up in the map and its start offset returned; an object
		// that is not indexed gives empty.
		return Optional
			.of(target.getURIFragment(object))
			.map(mapped::get)
			.map(EObjectBounds::start);
	}
	
	@Override
	public void addIndexReadyListener(IndexReadyListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeIndexReadyListener(IndexReadyListener listener) {
		listeners.remove(listener);
	}
	
	public void broadcast(Collection<EObjectBounds> updated) {
		listeners.forEach(listener -> listener.indexReady(updated));
	}
	
}
