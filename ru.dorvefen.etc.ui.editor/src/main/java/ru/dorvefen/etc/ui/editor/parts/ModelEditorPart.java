/*
 * Wires a multi-page EMF model editor around an editing domain that the subclass supplies during
 * init. init hands the domain and site suppliers to helper objects (config, property sheets, the
 * diagnostic adapter, the resource change listener, the part activation listener) and registers
 * the listeners; createPages then, unless vetoed, loads the editor's file and builds the tree
 * page. The editor is its own selection provider: the current viewer's selection passes through
 * setSelection to the listeners and the status line. Command stack changes are handled later on
 * the display, and dispose removes what init registered and unloads the file's resource.
 */
package ru.dorvefen.etc.ui.editor.parts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandStackListener;
import org.eclipse.emf.common.ui.MarkerHelper;
import org.eclipse.emf.common.ui.ViewerPane;
import org.eclipse.emf.common.ui.viewer.IViewerProvider;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.ui.action.EditingDomainActionBarContributor;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySourceProvider;

import ru.dorvefen.etc.emf.edit.EmfEditBundleActivator;
import ru.dorvefen.etc.emf.edit.domain.EtcEditingDomain;
import ru.dorvefen.etc.ui.editor.labels.EditorLabelComparator;
import ru.dorvefen.etc.ui.editor.labels.EditorLabelProvider;
import ru.dorvefen.etc.ui.internal.editor.Messages;
import ru.dorvefen.etc.ui.workbench.WithEditableContent;

/**
 * The multi-page editor of a model file: a tree of the editing domain's resource set, its outline
 * and property sheets, the context menu of the action bar contributor (an
 * EditingDomainActionBarContributor), problems as a page and as markers, reloads on outside
 * changes. Subclasses give the editing domain and the source of diagnostics; a veto keeps the model
 * from being loaded and shown.
 */
public abstract class ModelEditorPart extends MultiPageEditorPart implements IEditingDomainProvider, ISelectionProvider,
		IMenuListener, IViewerProvider, WithEditableContent {

	protected final AbstractUIPlugin plugin;
	private final EditorPartConfig config = new EditorPartConfig();
	private final PropertySheetRegistry sheets = new PropertySheetRegistry();
	private final DiagnosticAdapter problems = new DiagnosticAdapter();
	private final MarkerHelper markers = new MarkerHelper();
	private final EditorResourceChangeListener changes;
	private final PartActivationListener activations;
	private final ListenerList<ISelectionChangedListener> selectionListeners = new ListenerList<>();
	/**
	 * The one listener that forwards the current viewer's selection to the editor;
	 * setCurrentViewer moves it from viewer to viewer.
	 */
	private final ISelectionChangedListener viewerSelection = event -> setSelection(event.getSelection());
	/**
	 * Queues commandStackChanged on the display with asyncExec instead of running it inside the
	 * notification; by the time it runs the editor may be disposed, which commandStackChanged
	 * checks.
	 */
	private final CommandStackListener commands = event -> getSite().getShell().getDisplay().asyncExec(this::commandStackChanged);
	private EtcEditingDomain domain;
	private Resource resource;
	private ISelection selection = StructuredSelection.EMPTY;
	private Viewer viewer;
	private TreeViewer tree;
	private EditorLabelProvider labels;
	private Text problemsPage;
	/**
	 * Set once in createPages; when true, the outline and property sheet adapters, the dirty state
	 * and saving are all turned off.
	 */
	private boolean vetoed;

	public ModelEditorPart(AbstractUIPlugin plugin) {
		this.plugin = plugin;
		// Both helpers are built here with this editor but get the domain and suppliers only in
		// init.
		this.changes = new EditorResourceChangeListener(this, problems::reloadResources);
		this.activations = new PartActivationListener(this, config, sheets);
	}

	/**
	 * Called once in init, before any helper is configured; init uses the result right away, so it
	 * must not be null.
	 */
	protected abstract EtcEditingDomain obtainEditingDomain();

	/**
	 * The source of the editor's diagnostics.
	 */
	protected abstract String diagnosticSource();

	/**
	 * True keeps the model from being loaded and its pages from being created; the vetoing editor
	 * may add a page of its own.
	 */
	protected boolean veto() {
		// By default nothing is vetoed, and createPages loads the model.
		return false;
	}

	/**
	 * Also usable by a vetoing subclass to title the page it adds.
	 */
	protected final void setDefaultPageText(int page) {
		setPageText(page, Messages.BaseModelEditor_page_default);
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInputWithNotify(input);
		setPartName(input.getName());
		// Makes this editor the site's selection provider, so the workbench follows setSelection.
		site.setSelectionProvider(this);
		domain = obtainEditingDomain();
		// The viewer consumer lets the outline's viewer become the current one, and outline
		// selections are mirrored into the tree through outlineSelected.
		config.setPlugin(plugin).setEditorSiteSupplier(this::getEditorSite).setPartSiteSupplier(this::getSite)
				.setSelectionListener(this::outlineSelected).setViewerConsumer(this::setCurrentViewer).setEditingDomain(domain)
				.setAdapterFactory(EmfEditBundleActivator.get().composedAdapterFactory()).setEditorPart(this);
		sheets.setEditableContent(this);
		problems.setSourceSupplier(this::diagnosticSource).setSiteSupplier(this::getSite).setMarkerHelper(markers)
				.setDiagnosticConsumer(this::showProblems).setEditingDomain(domain);
		changes.setEditingDomain(domain).setMarkerHelper(markers).setSiteSupplier(this::getSite);
		activations.setContributorSupplier(this::contributor);
		// These three registrations are undone in dispose; resource changes are heard only once
		// complete, with POST_CHANGE.
		site.getPage().addPartListener(activations);
		ResourcesPlugin.getWorkspace().addResourceChangeListener(changes, IResourceChangeEvent.POST_CHANGE);
		domain.getCommandStack().addCommandStackListener(commands);
	}

	@Override
	protected void createPages() {
		// The assignment keeps the veto for isDirty, doSave and getAdapter to check later.
		if (vetoed = veto()) {
			return;
		}
		// Loading first puts the file's resource into the resource set that becomes the tree's
		// input.
		load();
		EditorViewerPane pane = new EditorViewerPane(this);
		pane.createControl(getContainer());
		tree = (TreeViewer) pane.getViewer();
		tree.setUseHashlookup(true);
		tree.setContentProvider(new AdapterFactoryContentProvider(config.adapterFactory));
		tree.setLabelProvider(labels = new EditorLabelProvider(tree));
		tree.setComparator(new EditorLabelComparator(labels));
		tree.setInput(domain.getResourceSet());
		// Opens with the file's resource selected and revealed; resource is null only when the set
		// holds no resource for the file.
		if (resource != null) {
			tree.setSelection(new StructuredSelection(resource), true);
		}
		new ContextMenuInstaller(domain, this, getSite()).install(tree);
		// addPage returns the new page's index, which gets the default title.
		setDefaultPageText(addPage(pane.getControl()));
		setCurrentViewerPane(pane);
		// Markers are brought up to date once the pages exist.
		problems.updateMarkersAsync();
	}

	/**
	 * A file that fails to load stays in the resource set with its problem.
	 */
	private void load() {
		// The editor input is expected to adapt to a workspace IFile, whose full path becomes a
		// platform:/resource URI.
		IFile file = Adapters.adapt(getEditorInput(), IFile.class);
		URI uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);
		Exception failure = null;
		// A RuntimeException from loading is kept, not thrown, so the editor still opens.
		try {
			domain.getResourceSet().getResource(uri, true);
		} catch (RuntimeException e) {
			failure = e;
		}
		// Looked up without loading to reach the resource even after a failed load, since the
		// resource set keeps a resource whose load failed; failure is null on success and
		// putProblem gets it either way.
		resource = domain.getResourceSet().getResource(uri, false);
		if (resource != null) {
			problems.putProblem(resource, failure);
		}
		// The diagnostic adapter watches the resource set from here on; dispose removes it.
		domain.getResourceSet().eAdapters().add(problems);
	}

	/**
	 * Problems get a page of their own, shown while there are any, and markers.
	 */
	private void showProblems(BasicDiagnostic diagnostic) {
		// Diagnostics can arrive after the pages' container is disposed, and then nothing is
		// shown.
		if (getContainer() == null || getContainer().isDisposed()) {
			return;
		}
		if (diagnostic.getSeverity() == Diagnostic.OK) {
			if (problemsPage != null) {
				// The problems page was added last, so it is taken to be at the last index.
				removePage(getPageCount() - 1);
				problemsPage = null;
			}
			return;
		}
		// Markers are created only when the resource set has none yet.
		if (!markers.hasMarkers(domain.getResourceSet())) {
			try {
				markers.createMarkers(diagnostic);
			} catch (CoreException e) {
				Platform.getLog(getClass()).log(e.getStatus());
			}
		}
		if (problemsPage == null) {
			// Created for the first diagnostic that is not OK and reused afterwards, its text
			// replaced each time.
			problemsPage = new Text(getContainer(), SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL);
			setPageText(addPage(problemsPage), Messages.BaseModelEditor_page_problems);
		}
		StringBuilder text = new StringBuilder();
		describe(diagnostic, "", text); //$NON-NLS-1$
		problemsPage.setText(text.toString());
		// Each diagnostic that is not OK brings the problems page to the front.
		setActivePage(getPageCount() - 1);
	}

	/**
	 * Writes one line per diagnostic that has a message and indents its children two more spaces;
	 * a diagnostic without a message adds no line and leaves its children at its own indent, so
	 * root "A" with child "B" gives "A" then "  B".
	 */
	private void describe(Diagnostic diagnostic, String indent, StringBuilder text) {
		String inner = indent;
		if (diagnostic.getMessage() != null) {
			text.append(indent).append(diagnostic.getMessage()).append('\n');
			inner = indent + "  "; //$NON-NLS-1$
		}
		for (Diagnostic child : diagnostic.getChildren()) {
			describe(child, inner, text);
		}
	}

	@Override
	public <T> T getAdapter(Class<T> type) {
		// Outline and property sheet pages are offered only when not vetoed; every other type goes
		// to the superclass.
		if (!vetoed && type == IContentOutlinePage.class) {
			return type.cast(config.getOutlinePage());
		}
		if (!vetoed && type == IPropertySheetPage.class) {
			// The registry keeps each page it hands out, so commands can refresh it and dispose
			// can dispose it.
			return type.cast(sheets.addPropertySheetPage());
		}
		return super.getAdapter(type);
	}

	@Override
	public EtcEditingDomain getEditingDomain() {
		return domain;
	}

	@Override
	public Viewer getViewer() {
		return viewer;
	}

	@Override
	public IPropertySourceProvider propertySources() {
		// A new content provider on each call, over the same adapter factory as the tree.
		return new AdapterFactoryContentProvider(config.adapterFactory);
	}

	@Override
	public void shareGlobalActions(IPage page, IActionBars actionBars) {
		contributor().shareGlobalActions(page, actionBars);
	}

	@Override
	public void menuAboutToShow(IMenuManager menuManager) {
		contributor().menuAboutToShow(menuManager);
	}

	private EditingDomainActionBarContributor contributor() {
		// Cast without a check: the editor's contributor must be an
		// EditingDomainActionBarContributor.
		return (EditingDomainActionBarContributor) getEditorSite().getActionBarContributor();
	}

	/**
	 * Reacts to the outside changes that came while the editor was inactive.
	 */
	final void handleActivate() {
		// Drops the cached read-only state of resources so it is worked out again after outside
		// changes.
		if (domain.getResourceToReadOnlyMap() != null) {
			domain.getResourceToReadOnlyMap().clear();
		}
		changes.processPendingChanges();
	}

	/**
	 * After a reload, a selection of objects that are gone is dropped.
	 */
	final void cleanSelection() {
		if (AdapterFactoryEditingDomain.isStale(selection)) {
			setSelection(StructuredSelection.EMPTY);
		}
	}

	final void setCurrentViewerPane(ViewerPane pane) {
		setCurrentViewer(pane.getViewer());
	}

	private void setCurrentViewer(Viewer current) {
		// The same viewer again: no listener moves and no selection event is sent.
		if (viewer == current) {
			return;
		}
		if (viewer != null) {
			viewer.removeSelectionChangedListener(viewerSelection);
		}
		if (current != null) {
			current.addSelectionChangedListener(viewerSelection);
		}
		viewer = current;
		// The editor's selection becomes the new viewer's, or empty when there is no viewer.
		setSelection(current == null ? StructuredSelection.EMPTY : current.getSelection());
	}

	/**
	 * The outline's selection is shown in the tree too.
	 */
	private void outlineSelected(ISelection selected) {
		// Only a non-empty structured selection from the outline is copied; an empty one leaves
		// the tree's selection as it is.
		if (tree != null && selected instanceof IStructuredSelection structured && !structured.isEmpty()) {
			tree.setSelection(new StructuredSelection(structured.toList()), true);
		}
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		selectionListeners.add(listener);
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		selectionListeners.remove(listener);
	}

	@Override
	public ISelection getSelection() {
		return selection;
	}

	@Override
	public void setSelection(ISelection selected) {
		selection = selected;
		SelectionChangedEvent event = new SelectionChangedEvent(this, selected);
		// Listeners are told first, then the status line is updated.
		selectionListeners.forEach(listener -> listener.selectionChanged(event));
		// Uses the config's status line manager when the current viewer is the config's viewer,
		// else the editor site's.
		IStatusLineManager status = viewer != null && viewer == config.getViewer() ? config.getStatusLineManager()
				: getEditorSite().getActionBars().getStatusLineManager();
		// labels is null until createPages builds the tree, so earlier selections leave the status
		// line alone.
		if (status != null && labels != null) {
			// One selected element shows its label; none or several clear the message.
			status.setMessage(selected instanceof IStructuredSelection structured && structured.size() == 1
					? labels.getText(structured.getFirstElement()) : null);
		}
	}

	/**
	 * Shows the dirty state, selects what the last command affected and refreshes the property
	 * sheets.
	 */
	private void commandStackChanged() {
		if (getContainer() == null || getContainer().isDisposed()) {
			return;
		}
		firePropertyChange(PROP_DIRTY);
		Command recent = domain.getCommandStack().getMostRecentCommand();
		// Selects and reveals in the current viewer the objects the last command affected, copied
		// into a list.
		if (recent != null && viewer != null) {
			viewer.setSelection(new StructuredSelection(new ArrayList<>(recent.getAffectedObjects())), true);
		}
		sheets.refreshPages();
	}

	@Override
	public boolean isDirty() {
		// The dirty state comes from the resource change listener, not from the command stack.
		return !vetoed && changes.hasUnsavedChanges();
	}

	/**
	 * Saves every loaded resource that has content and may be written; a failure is shown as a
	 * problem of its resource.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		if (vetoed) {
			return;
		}
		// Loops over a copy, so changes to the resource set during the saves don't disturb the
		// loop.
		Collection<Resource> saved = new ArrayList<>(domain.getResourceSet().getResources());
		for (Resource each : saved) {
			if (each.isLoaded() && !each.getContents().isEmpty() && !domain.isReadOnly(each)) {
				try {
					// The change listener is told of each resource before its save is written.
					changes.suppress(each);
					each.save(Collections.emptyMap());
				} catch (Exception e) {
					problems.putProblem(each, e);
				}
			}
		}
		((BasicCommandStack) domain.getCommandStack()).saveIsDone();
		// Fired after the command stack is marked saved, so the dirty state is read again.
		firePropertyChange(PROP_DIRTY);
		// Failures put as problems during the saves get their markers here.
		problems.updateMarkersAsync();
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	/**
	 * Save As is not allowed, so this does nothing.
	 */
	@Override
	public void doSaveAs() {
		// only Save
	}

	/**
	 * The editor's file leaves the domain, unsaved changes and their history with it.
	 */
	@Override
	public void dispose() {
		// Undoes the registrations made in init before the domain is changed.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(changes);
		getSite().getPage().removePartListener(activations);
		domain.getCommandStack().removeCommandStackListener(commands);
		domain.getResourceSet().eAdapters().remove(problems);
		if (resource != null) {
			// Only the editor's own resource is unloaded and removed; other resources in the set
			// stay.
			resource.unload();
			domain.getResourceSet().getResources().remove(resource);
			domain.getCommandStack().flush();
		}
		// The helper pages are disposed before the superclass disposes the part.
		sheets.disposePages();
		config.disposeOutlinePage();
		super.dispose();
	}

}
