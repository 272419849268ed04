/*
 * Supplies a model editor's viewer pane: a ViewForm holding a title bar and a filterable tree
 * viewer that TreeViewerBlock builds from the two factory methods here. Activating the pane
 * reports it to the editor part as the current pane.
 */
package ru.dorvefen.etc.ui.editor.parts;

import org.eclipse.emf.common.ui.ViewerPane;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;

import ru.dorvefen.etc.ui.workbench.viewers.FilteredTreeBlock;

final class EditorViewerPane extends ViewerPane {

	private final ModelEditorPart editorPart;

	EditorViewerPane(ModelEditorPart editorPart) {
		super(editorPart.getSite().getPage(), editorPart);
		this.editorPart = editorPart;
	}

	@Override
	public final Viewer createViewer(Composite composite) {
		var block = new TreeViewerBlock(composite, this::createTreeViewer, this::createContainer);
		GridDataFactory.fillDefaults()
					   .grab(true, true)
					   .applyTo(block);
		return block.viewer();
	}

	@Override
	public final void requestActivation() {
		// Activation events can arrive before createControl has built the form; they are ignored
		// until then.
		if (this.control == null) {
			return;
		}
		super.requestActivation();
		this.editorPart.setCurrentViewerPane(this);
	}

	@Override
	public final void createControl(Composite composite) {
		// The form is built once; later calls keep the existing one.
		if (this.getControl() != null) {
			return;
		}

		this.container = composite;

		this.control = new ViewForm(this.container, SWT.NONE);
		// Disposing the form widget disposes the pane with it.
		this.control.addDisposeListener(new DisposeListener() {
			@Override
			public final void widgetDisposed(DisposeEvent e) {
				dispose();
			}
		});
		this.control.marginWidth = 0;
		this.control.marginHeight = 0;

		this.createTitleBar();

		this.viewer = this.createViewer(this.control);

		Composite treeParent = this.viewer.getControl()
									.getParent();
		// The tree's parent composite, not the bare tree, becomes the form content, so whatever
		// the block places beside the tree is shown too, and the tab order points at it.
		this.control.setContent(treeParent);

		this.control.setTabList(new Control[] { treeParent });
		// The Activate listener and the focus hooks let a click or focus in the form or the tree
		// activate this pane.
		this.control.addListener(SWT.Activate, this);
		this.hookFocus(this.control);
		this.hookFocus(treeParent);
	}

	private TreeViewer createTreeViewer(Composite composite) {
		// SWT.MULTI allows several tree items to be selected at once.
		return new TreeViewer(new Tree(composite, SWT.MULTI));
	}

	private Composite createContainer(Composite composite) {
		return new Composite(composite, SWT.NONE);
	}
}
