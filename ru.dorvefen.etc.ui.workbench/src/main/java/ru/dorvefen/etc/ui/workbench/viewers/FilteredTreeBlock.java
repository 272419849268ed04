/*
 * Stacks a pattern field over a structured viewer that follows it. The container function gives
 * the field's composite, and the subclass makes the viewer and its filter. Each edit of the field
 * sets the filter's pattern and refreshes the viewer, and for a non-empty pattern on a tree viewer
 * it also expands every node.
 */
package ru.dorvefen.etc.ui.workbench.viewers;

import java.util.function.Function;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import ru.dorvefen.etc.jface.viewers.FilterByPattern;

/**
 * A tree viewer under a pattern field: the container function makes the field's composite, and
 * typing a pattern filters the tree and expands what is left.
 */
public abstract class FilteredTreeBlock<T extends StructuredViewer> extends Composite {

	protected final Function<Composite, T> tree;
	private final T viewer;

	public FilteredTreeBlock(Composite parent, Function<Composite, T> tree, Function<Composite, Composite> container) {
		super(parent, SWT.NONE);
		this.tree = tree;
		GridLayoutFactory.fillDefaults().spacing(0, 2).applyTo(this);
		Composite top = container.apply(this);
		GridLayoutFactory.fillDefaults().applyTo(top);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(top);
		Text pattern = new Text(top, SWT.SINGLE | SWT.BORDER | SWT.SEARCH | SWT.ICON_SEARCH | SWT.ICON_CANCEL);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(pattern);
		// Both abstract methods run inside this constructor, so an override sees the subclass's
		// own fields still unset.
		viewer = createTreeViewer(this);
		FilterByPattern filter = setupPatternFilter(viewer);
		viewer.addFilter(filter);
		pattern.addModifyListener(event -> {
			filter.setPattern(pattern.getText());
			viewer.refresh();
			// Emptying the field only refreshes the viewer, so nodes stay expanded as they were.
			if (!pattern.getText().isEmpty() && viewer instanceof AbstractTreeViewer expandable) {
				expandable.expandAll();
			}
		});
	}

	protected abstract T createTreeViewer(FilteredTreeBlock<T> block);

	protected abstract FilterByPattern setupPatternFilter(T viewer);

	public final T viewer() {
		return viewer;
	}

}
