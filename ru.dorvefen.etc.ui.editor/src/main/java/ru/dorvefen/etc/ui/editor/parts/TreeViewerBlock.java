/*
 * Builds the filtered tree for the editor's viewer pane, taking the tree viewer and its container
 * from factories the caller supplies.
 */
package ru.dorvefen.etc.ui.editor.parts;

import java.util.function.Function;

import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import ru.dorvefen.etc.jface.viewers.FilterByPattern;
import ru.dorvefen.etc.ui.workbench.viewers.FilteredTreeBlock;

final class TreeViewerBlock extends FilteredTreeBlock<TreeViewer> {

	TreeViewerBlock(Composite parent, Function<Composite, TreeViewer> tree,
			Function<Composite, Composite> container) {
		super(parent, tree, container);
	}

	@Override
	protected final TreeViewer createTreeViewer(FilteredTreeBlock<TreeViewer> block) {
		// The factory receives the block as parent; the viewer then fills its grid cell and shows
		// label provider tooltips.
		var viewer = tree.apply(block);
		viewer.getControl()
			  .setLayoutData(new GridData(GridData.FILL_BOTH));
		ColumnViewerToolTipSupport.enableFor(viewer);
		return viewer;
	}

	@Override
	protected final FilterByPattern setupPatternFilter(TreeViewer viewer) {
		// The viewer argument is not used; every block gets the default pattern filter.
		return new FilterByPattern.Default();
	}
}
