/*
 * Provides the content outline for an editor: a tree of the editing domain's resource set whose
 * viewer and status line manager are stored back into the shared EditorPartConfig, which creates
 * this page and later reads them. Labels carry diagnostic decorations and tooltips, and the tree
 * gets the editor's context menu.
 */
package ru.dorvefen.etc.ui.editor.parts;

import org.eclipse.emf.common.ui.viewer.ColumnViewerInformationControlToolTipSupport;
import org.eclipse.emf.edit.ui.action.EditingDomainActionBarContributor;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.emf.edit.ui.provider.DecoratingColumLabelProvider;
import org.eclipse.emf.edit.ui.provider.DiagnosticDecorator;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

final class OutlinePage extends ContentOutlinePage {

	private EditorPartConfig owner;

	OutlinePage(EditorPartConfig owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void createControl(Composite parent) {
		super.createControl(parent);
		// Published to the config right after super creates it; getViewer and applyViewerConsumer
		// depend on this.
		owner.treeViewer = this.getTreeViewer();
		// The page itself listens, so viewer selection changes pass on to the page's own
		// listeners, including the one the config registered.
		owner.treeViewer.addSelectionChangedListener(this);

		// Set up the tree viewer.
		//
		owner.treeViewer.setUseHashlookup(true);
		owner.treeViewer.setContentProvider(new AdapterFactoryContentProvider(owner.adapterFactory));
		// The diagnostic decorator marks tree items that have problems and keeps its settings in
		// the plugin's dialog settings.
		owner.treeViewer.setLabelProvider(new DecoratingColumLabelProvider(
				new AdapterFactoryLabelProvider(owner.adapterFactory),
				new DiagnosticDecorator(owner.editingDomain, owner.treeViewer, this.owner.plugin.getDialogSettings())));
		owner.treeViewer.setInput(owner.editingDomain.getResourceSet());

		new ColumnViewerInformationControlToolTipSupport(owner.treeViewer,
				new DiagnosticDecorator.EditingDomainLocationListener(owner.editingDomain, owner.treeViewer));

		// Make sure our popups work.
		ContextMenuInstaller contextMenuInstaller = new ContextMenuInstaller(owner.editingDomain, owner.menuListener,
				owner.partSite.get());
		contextMenuInstaller.install(owner.treeViewer);

		// With no resources there is nothing to select; otherwise the first resource is selected
		// and revealed.
		if (!owner.editingDomain.getResourceSet()
								.getResources()
								.isEmpty()) {
			// Select the root object in the view.
			//
			owner.treeViewer.setSelection(
					new StructuredSelection(owner.editingDomain.getResourceSet()
															   .getResources()
															   .get(0)),
					true);
		}
	}

	@Override
	public final void makeContributions(IMenuManager menuManager, IToolBarManager toolBarManager,
			IStatusLineManager statusLineManager) {
		super.makeContributions(menuManager, toolBarManager, statusLineManager);
		// Kept so the editor can show messages in the outline's status line.
		owner.statusLineManager = statusLineManager;
	}

	@Override
	public final void setActionBars(IActionBars actionBars) {
		// Shares the editor's global actions with this page; the editor site's contributor must be
		// an EditingDomainActionBarContributor, or the cast fails.
		super.setActionBars(actionBars);
		((EditingDomainActionBarContributor) this.owner.editorSite.get()
																  .getActionBarContributor())
				  .shareGlobalActions(this, actionBars);
	}
}
