/*
 * Holds the collaborators shared by an editor, its outline page and its part listener, filled
 * through chained setters and read by those classes through package fields. The outline page is
 * created lazily on first request and forwards its selection changes to the selection listener.
 * The outline page writes treeViewer once its control is built and statusLineManager when it
 * contributes to the action bars, so getViewer, getStatusLineManager and applyViewerConsumer see
 * null until then.
 */
package ru.dorvefen.etc.ui.editor.parts;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.ui.action.EditingDomainActionBarContributor;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

import ru.dorvefen.etc.emf.edit.domain.EtcEditingDomain;

final class EditorPartConfig {
	AbstractUIPlugin plugin;
	Consumer<ISelection> selectionListener;
	Supplier<IEditorSite> editorSite;
	Supplier<IWorkbenchPartSite> partSite;
	Consumer<StructuredViewer> viewerConsumer;
	EtcEditingDomain editingDomain;
	ComposedAdapterFactory adapterFactory;
	IMenuListener menuListener;
	OutlinePage outlinePage;
	IStatusLineManager statusLineManager;
	TreeViewer treeViewer;

	final EditorPartConfig setEditorSiteSupplier(Supplier<IEditorSite> editorSite) {
		this.editorSite = editorSite;
		return this;
	}

	final EditorPartConfig setPartSiteSupplier(Supplier<IWorkbenchPartSite> partSite) {
		this.partSite = partSite;
		return this;
	}

	final EditorPartConfig setSelectionListener(Consumer<ISelection> listener) {
		this.selectionListener = listener;
		return this;
	}

	final EditorPartConfig setEditingDomain(EtcEditingDomain editingDomain) {
		this.editingDomain = editingDomain;
		return this;
	}

	final EditorPartConfig setViewerConsumer(Consumer<StructuredViewer> viewerConsumer) {
		this.viewerConsumer = viewerConsumer;
		return this;
	}

	final EditorPartConfig setAdapterFactory(ComposedAdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
		return this;
	}

	final EditorPartConfig setEditorPart(ModelEditorPart editorPart) {
		// The editor part is kept only as the menu listener that fills the outline's context menu.
		this.menuListener = editorPart;
		return this;
	}

	final EditorPartConfig setPlugin(AbstractUIPlugin plugin) {
		this.plugin = plugin;
		return this;
	}

	// ------------------------------------------- Outline Page --------------

	final IContentOutlinePage getOutlinePage() {
		// Created once and cached, so the forwarding listener is registered a single time however
		// often the page is requested.
		if (outlinePage == null) {
			outlinePage = new OutlinePage(this);
			outlinePage.addSelectionChangedListener(new ISelectionChangedListener() {

				@Override
				public final void selectionChanged(SelectionChangedEvent event) {
					selectionListener.accept(event.getSelection());
				}
			});
		}

		return outlinePage;
	}

	final Optional<ISelection> getSelection() {
		// Empty while no outline page has been created; otherwise it holds the page's current
		// selection.
		return Optional.ofNullable(outlinePage)
					   .map(ISelectionProvider::getSelection);
	}

	final Viewer getViewer() {
		return this.treeViewer;
	}

	final IStatusLineManager getStatusLineManager() {
		return this.statusLineManager;
	}

	private EditingDomainActionBarContributor getActionBarContributor() {
		return (EditingDomainActionBarContributor) this.editorSite.get()
																  .getActionBarContributor();
	}

	final boolean isOutlinePage(IPage page) {
		// Compares identity; a null page also matches while no outline page exists.
		if (page == outlinePage) {
			return true;
		}
		return false;
	}

	final void disposeOutlinePage() {
		// The field keeps the disposed page, so a later getOutlinePage returns it rather than
		// creating a new one.
		if (this.outlinePage != null) {
			this.outlinePage.dispose();
		}
	}

	final void applyViewerConsumer() {
		// Hands the consumer the outline's tree viewer, which is null before the page control
		// exists.
		this.viewerConsumer.accept(this.treeViewer);
	}
}
