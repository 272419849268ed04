/*
 * Collects one EMF diagnostic per resource of an editing domain's resource set and publishes their
 * combination to a consumer and to workbench markers. The chained setters must wire every
 * collaborator before the adapter receives notifications, since createDiagnostic, the scheduling
 * code and updateMarkers dereference them. Resource load, error and warning notifications
 * recompute that resource's entry in the map and request a marker refresh, which is coalesced into
 * one asynchronous task on the display thread. Bulk reloads run inside runSilently, which clears
 * the enabled flag so no refresh is scheduled meanwhile, then restores it and refreshes once.
 */
package ru.dorvefen.etc.ui.editor.parts;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.ui.MarkerHelper;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EContentAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbenchPartSite;

import ru.dorvefen.etc.ui.internal.editor.Messages;

final class DiagnosticAdapter extends EContentAdapter {
	/**
	 * Insertion order is kept, so child diagnostics are reported in the order their resources
	 * first had problems. Entries may hold OK diagnostics added through putDiagnostic;
	 * updateMarkers filters those out.
	 */
	final Map<Resource, Diagnostic> diagnostics = new LinkedHashMap<>();
	Supplier<String> sourceSupplier;
	/**
	 * True from scheduling an asynchronous refresh until that refresh starts; it stops further
	 * notifications from queueing duplicates.
	 */
	boolean updatePending;
	/**
	 * Gates only marker refreshes; notifyChanged still updates the map while this is false.
	 */
	boolean enabled = true;
	MarkerHelper markerHelper;
	Supplier<IWorkbenchPartSite> siteSupplier;
	Consumer<BasicDiagnostic> diagnosticConsumer;
	EditingDomain editingDomain;

	final DiagnosticAdapter setSourceSupplier(Supplier<String> source) {
		this.sourceSupplier = source;
		return this;
	}

	final DiagnosticAdapter setSiteSupplier(Supplier<IWorkbenchPartSite> siteSupplier) {
		this.siteSupplier = siteSupplier;
		return this;
	}

	final DiagnosticAdapter setMarkerHelper(MarkerHelper markerHelper) {
		this.markerHelper = markerHelper;
		return this;
	}

	final DiagnosticAdapter setDiagnosticConsumer(Consumer<BasicDiagnostic> diagnosticConsumer) {
		this.diagnosticConsumer = diagnosticConsumer;
		return this;
	}

	final DiagnosticAdapter setEditingDomain(EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
		return this;
	}

	/**
	 * Records the entry even when its severity is OK, replacing any earlier entry for the
	 * resource.
	 */
	final void putDiagnostic(Resource r, Exception e) {
		diagnostics.put(r, createDiagnostic(r, e));
	}

	/**
	 * Unloads and reloads each loaded resource with the set's load options, then runs the
	 * callback, all with refreshes suppressed; markers are refreshed once at the end. Resources
	 * that are not loaded are left as they are.
	 */
	final void reloadResources(Collection<Resource> resources, ResourceSet resourceSet, Runnable runnable) {
		runSilently(() -> {
			for (Resource resource : resources) {
				if (resource.isLoaded()) {
					resource.unload();
					try {
						resource.load(resourceSet.getLoadOptions());
					} catch (IOException exception) {
						// A failed load raises error notifications that notifyChanged has already
						// turned into an entry, so the exception-based diagnostic is added only
						// when none exists, keeping the more detailed one.
						if (!diagnostics.containsKey(resource)) {

							diagnostics.put(resource, createDiagnostic(resource, exception));
						}
					}
				}
			}
			runnable.run();
		});
	}

	/**
	 * Unlike putDiagnostic, an OK result leaves the map unchanged, so an earlier entry for the
	 * resource stays.
	 */
	final void putProblem(Resource r, Exception e) {
		Diagnostic diagnostic = createDiagnostic(r, e);
		if (diagnostic.getSeverity() != Diagnostic.OK) {
			diagnostics.put(r, createDiagnostic(r, e));
		}
	}

	/**
	 * Posts a refresh every time, without the pending-flag coalescing of scheduleMarkerUpdate;
	 * updateMarkers still does nothing while disabled.
	 */
	final void updateMarkersAsync() {
		siteSupplier.get()
					   .getShell()
					   .getDisplay()
					   .asyncExec(new Runnable() {
						   @Override
						   public void run() {
							   updateMarkers();
						   }
					   });
	}

	/**
	 * Unloads each loaded resource of oldList and appends it to list, so list must be mutable;
	 * resources that are not loaded are skipped. Diagnostics are cleared only after unloading,
	 * dropping entries produced by the unload notifications, and then every resource in list is
	 * loaded.
	 */
	final void reloadResourceLists(List<Resource> oldList, List<Resource> list, ResourceSet resourceSet,
			Runnable runnable) {
		runSilently(() -> {
			enabled = false;

			// Unload current resources.
			//
			for (int i = 0; i < oldList.size(); ++i) {
				Resource resource = oldList.get(i);
				if (resource.isLoaded()) {
					resource.unload();
				} else {
					continue;
				}
				list.add(resource);
			}

			// Clear any old problems
			//
			diagnostics.clear();

			// Load resources.
			//
			for (Resource resource : list) {
				try {
					resource.load(resourceSet.getLoadOptions());
				} catch (IOException exception) {
					if (!diagnostics.containsKey(resource)) {
						diagnostics.put(resource, createDiagnostic(resource, exception));
					}
				}
			}

			runnable.run();
		});
	}

	/**
	 * The flag is restored before updateMarkers, so the closing refresh is published; refresh
	 * requests made during the runnable are dropped rather than queued.
	 */
	final void runSilently(Runnable runnable) {
		enabled = false;
		runnable.run();
		enabled = true;
		updateMarkers();
	}

	final void disableNotifications() {
		enabled = false;
	}

	@Override
	public final void notifyChanged(Notification notification) {
		// Notifications from the resource set and other objects go to EContentAdapter, which
		// attaches this adapter to newly added resources.
		if (notification.getNotifier() instanceof Resource) {
			switch (notification.getFeatureID(Resource.class)) {
			case Resource.RESOURCE__IS_LOADED:
			case Resource.RESOURCE__ERRORS:
			case Resource.RESOURCE__WARNINGS: {
				Resource resource = (Resource) notification.getNotifier();
				Diagnostic diagnostic = createDiagnostic(resource, null);
				// An OK result removes the entry, so a resource whose problems were fixed drops
				// out of the next published diagnostic.
				if (diagnostic.getSeverity() != Diagnostic.OK) {
					diagnostics.put(resource, diagnostic);
				} else {
					diagnostics.remove(resource);
				}

				scheduleMarkerUpdate();
				break;
			}
			}
		} else {
			super.notifyChanged(notification);
		}
	}

	@Override
	protected final void setTarget(Resource target) {
		// Attaches only to the resource itself and not to its contents, so model objects inside it
		// never send notifications here.
		basicSetTarget(target);
	}

	@Override
	protected final void unsetTarget(Resource target) {
		basicUnsetTarget(target);
		// A detached resource, for example one removed from the set, loses its entry and a refresh
		// is requested.
		diagnostics.remove(target);
		scheduleMarkerUpdate();
	}

	/**
	 * Severity is ERROR when the resource has errors and WARNING when it has only warnings; for
	 * example one error and two warnings give ERROR, with EcoreUtil's per-item diagnostic merged
	 * in. With no errors or warnings, a given exception yields ERROR carrying it, otherwise the
	 * shared OK instance.
	 */
	Diagnostic createDiagnostic(Resource resource, Exception exception) {
		boolean hasErrors = !resource.getErrors()
									 .isEmpty();
		String source = sourceSupplier.get();
		if (hasErrors || !resource.getWarnings()
								  .isEmpty()) {
			BasicDiagnostic basicDiagnostic = new BasicDiagnostic(hasErrors ? Diagnostic.ERROR : Diagnostic.WARNING,
					source, 0,
					NLS.bind(Messages.BaseModelEditor_e_file_problem, new Object[] { resource.getURI() }),
					new Object[] { exception == null ? resource : exception });
			basicDiagnostic.merge(EcoreUtil.computeDiagnostic(resource, true));
			return basicDiagnostic;
		}

		if (exception != null) {
			return new BasicDiagnostic(Diagnostic.ERROR, source, 0,
					NLS.bind(Messages.BaseModelEditor_e_file_problem, new Object[] { resource.getURI() }),
					new Object[] { exception });
		}

		return Diagnostic.OK_INSTANCE;
	}

	private void scheduleMarkerUpdate() {
		// Many notifications arriving before the display thread runs yield one refresh; the flag
		// is reset inside the task before refreshing, so later changes can schedule again.
		if (enabled && !updatePending) {
			updatePending = true;
			siteSupplier.get()
						   .getShell()
						   .getDisplay()
						   .asyncExec(new Runnable() {
							   @Override
							   public void run() {
								   updatePending = false;
								   updateMarkers();
							   }
						   });
		}
	}

	void updateMarkers() {
		if (enabled) {
			// The root starts at OK with the resource set as data, and add raises its severity to
			// the worst child; with no problems an OK root without children is still sent to the
			// consumer.
			BasicDiagnostic basicDiagnostic = new BasicDiagnostic(Diagnostic.OK, sourceSupplier.get(), 0, null,
					new Object[] { editingDomain.getResourceSet() });
			for (Diagnostic childDiagnostic : diagnostics.values()) {
				if (childDiagnostic.getSeverity() != Diagnostic.OK) {
					basicDiagnostic.add(childDiagnostic);
				}
			}

			diagnosticConsumer.accept(basicDiagnostic);

			// Markers are rewritten only when the helper reports markers for the resource set; a
			// CoreException is logged rather than thrown on the display thread.
			if (markerHelper.hasMarkers(editingDomain.getResourceSet())) {
				try {
					markerHelper.updateMarkers(basicDiagnostic);
				} catch (CoreException exception) {
					Platform.getLog(getClass())
							.log(exception.getStatus());
				}
			}
		}
	}
}
