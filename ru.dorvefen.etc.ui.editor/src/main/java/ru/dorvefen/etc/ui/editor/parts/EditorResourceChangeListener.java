/*
 * Keeps an editor's loaded resources in step with workspace changes to their files.
 * resourceChanged may run on the thread that changed the workspace; its visitor collects removed
 * and content-changed resources into local lists, and posts Runnables to the display that merge
 * them into the shared lists. processPendingChanges then acts on those lists on the UI thread, by
 * closing, reloading or discarding them. suppress marks a resource so that its next content change
 * is skipped. The three setters must run before the first event, because resourceChanged reads the
 * editing domain, the marker helper and the site supplier.
 */
package ru.dorvefen.etc.ui.editor.parts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.function.Supplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.ui.MarkerHelper;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.ui.provider.DiagnosticDecorator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPartSite;

import ru.dorvefen.etc.ui.internal.editor.Messages;

final class EditorResourceChangeListener implements IResourceChangeListener {

	final ModelEditorPart editor;
	private final ResourceReloader reloader;
	/**
	 * Filled only inside display Runnables and emptied by processPendingChanges, so these two
	 * lists are touched only on the UI thread.
	 */
	final Collection<Resource> removedResources = new ArrayList<Resource>();
	final Collection<Resource> changedResources = new ArrayList<Resource>();
	// also used up by resourceChanged, on the thread that changed the workspace
	final Collection<Resource> suppressedResources = Collections.synchronizedList(new ArrayList<Resource>());
	EditingDomain editingDomain;
	MarkerHelper markerHelper;
	Supplier<IWorkbenchPartSite> siteSupplier;

	EditorResourceChangeListener(ModelEditorPart editor, ResourceReloader reloader) {
		this.editor = editor;
		this.reloader = reloader;
	}

	final EditorResourceChangeListener setEditingDomain(EditingDomain editingDomain) {
		this.editingDomain = editingDomain;
		return this;
	}

	final EditorResourceChangeListener setMarkerHelper(MarkerHelper markerHelper) {
		this.markerHelper = markerHelper;
		return this;
	}

	final EditorResourceChangeListener setSiteSupplier(Supplier<IWorkbenchPartSite> siteSupplier) {
		this.siteSupplier = siteSupplier;
		return this;
	}

	/**
	 * A removal outranks any content change. If the user agrees, the editor closes without saving;
	 * otherwise every pending list is emptied and the editor stays as it is. Only when nothing was
	 * removed are the changed resources reloaded.
	 */
	final void processPendingChanges() {
		if (!removedResources.isEmpty()) {
			if (askOverwrite()) {
				siteSupplier.get().getPage().closeEditor(editor, false);
			} else {
				removedResources.clear();
				changedResources.clear();
				suppressedResources.clear();
			}
		} else if (!changedResources.isEmpty()) {
			// Suppressions that the visitor has not yet used up are applied here, so those
			// resources are left out of the reload.
			changedResources.removeAll(suppressedResources);
			reloadChanged();
			changedResources.clear();
			suppressedResources.clear();
		}
	}

	/**
	 * The visitor fills only its own local lists and uses up suppressions. The other shared
	 * collections are changed only inside Runnables posted to the display.
	 */
	public final void resourceChanged(IResourceChangeEvent changeEvent) {
		IResourceDelta delta = changeEvent.getDelta();
		try {
			final class ResourceDeltaCollector implements IResourceDeltaVisitor {
				private ResourceSet resourceSet;
				private Collection<Resource> changedResources;
				private Collection<Resource> removedResources;
				private EditorResourceChangeListener owner;

				ResourceDeltaCollector(EditorResourceChangeListener owner) {
					this.owner = owner;
					// The resource set is read at construction, so setEditingDomain must already
					// have been called.
					this.resourceSet = this.owner.editingDomain.getResourceSet();
					this.changedResources = new ArrayList<Resource>();
					this.removedResources = new ArrayList<Resource>();
				}

				public final boolean visit(IResourceDelta delta) {
					// A file has no children, so returning false ends the descent there. Folders
					// and projects return true so that the walk reaches their files.
					if (delta.getResource().getType() == IResource.FILE) {
						if (delta.getKind() == IResourceDelta.REMOVED || delta.getKind() == IResourceDelta.CHANGED) {
							// Passing false for loading means only resources already in the set
							// are found. Files the editor never loaded give null and are ignored.
							Resource resource = resourceSet
									.getResource(URI.createPlatformResourceURI(
											delta.getFullPath().toString(), true), false);
							if(resource == null) {
								return false;
							}
							if (delta.getKind() == IResourceDelta.REMOVED) {
								removedResources.add(resource);
							} else {
								// A change to markers alone refreshes the diagnostics on the
								// resource, even when its content did not change.
								if ((delta.getFlags() & IResourceDelta.MARKERS) != 0) {
									DiagnosticDecorator.DiagnosticAdapter.update(resource,
											owner.markerHelper.getMarkerDiagnostics(resource, (IFile)delta.getResource(), false));
								}
								// remove uses up one suppression. For example, if r is suppressed
								// and a content change for r arrives, remove returns true, r is
								// not recorded, and the next content change for r is recorded as
								// usual.
								if ((delta.getFlags() & IResourceDelta.CONTENT) != 0
										&& !owner.suppressedResources.remove(resource)) {
									changedResources.add(resource);
								}
							}
						}
						
						return false;
					}

					return true;
				}

				public final Collection<Resource> getChangedResources() {
					return changedResources;
				}

				public final Collection<Resource> getRemovedResources() {
					return removedResources;
				}
			}

			ResourceDeltaCollector collector = new ResourceDeltaCollector(this);
			delta.accept(collector);
			if (!collector.getRemovedResources().isEmpty()) {
				// The merge and any close are moved to the display thread. If the editor has no
				// unsaved changes it closes at once; otherwise the removal waits in
				// removedResources.
				siteSupplier.get().getShell().getDisplay().asyncExec(new Runnable() {
					public final void run() {
						removedResources.addAll(collector.getRemovedResources());
						if (!hasUnsavedChanges()) {
							siteSupplier.get().getPage().closeEditor(editor, false);
						}
					}
				});
			}

			if (!collector.getChangedResources().isEmpty()) {
				siteSupplier.get().getShell().getDisplay().asyncExec(new Runnable() {
					public final void run() {
						changedResources.addAll(collector.getChangedResources());
						// Only the active editor has handleActivate called right away. For any
						// other editor, the changes wait in changedResources.
						if (siteSupplier.get().getPage().getActiveEditor() == editor) {
							editor.handleActivate();
						}
					}
				});
			}
		} catch (CoreException exception) {
			// If the visit fails, the status is logged and nothing is posted to the display.
			Platform.getLog(getClass()).log(exception.getStatus());
		}
	}

	/**
	 * Returns true only when the user confirms the conflict question shown in the site's shell.
	 */
	boolean askOverwrite() {
		return MessageDialog.openQuestion(siteSupplier.get().getShell(),
				Messages.BaseModelEditor_q_conflict_title,
				Messages.BaseModelEditor_q_conflict_description);
	}

	/**
	 * Goes ahead when there are changes and the editor either has no unsaved changes or the user
	 * agrees to overwrite them.
	 */
	void reloadChanged() {
		if (!changedResources.isEmpty()
				&& (!hasUnsavedChanges() || askOverwrite())) {

			ResourceSet resourceSet = editingDomain.getResourceSet();
			// With unsaved changes, every resource in the set is added for reload, so all local
			// edits are discarded and not only those in the changed files.
			if (hasUnsavedChanges()) {
				changedResources.addAll(resourceSet.getResources());
			}

			// The undo history is flushed before the reload.
			editingDomain.getCommandStack().flush();
			// The reloader receives editor::cleanSelection as its callback.
			reloader.reloadResources(changedResources, resourceSet, editor::cleanSelection);
		}
	}

	boolean hasUnsavedChanges() {
		// Assumes the domain's command stack is a BasicCommandStack. isSaveNeeded reports whether
		// the stack has moved since its last save point.
		return ((BasicCommandStack) editingDomain.getCommandStack()).isSaveNeeded();
	}

	/**
	 * Suppressed entries are used up either by the visitor or by the next processPendingChanges.
	 */
	final void suppress(Resource resource) {
		suppressedResources.add(resource);
	}

}
