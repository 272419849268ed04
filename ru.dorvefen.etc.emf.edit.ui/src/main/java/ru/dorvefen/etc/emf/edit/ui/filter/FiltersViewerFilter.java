/*
 * Lets a viewer element through only when every filter from the supplier accepts it. The list is
 * fetched again for each element, and an empty list lets everything through.
 */
package ru.dorvefen.etc.emf.edit.ui.filter;

import java.util.List;
import java.util.function.Supplier;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

import ru.dorvefen.etc.emf.edit.filter.Filter;

public class FiltersViewerFilter extends ViewerFilter {

	private final Supplier<List<Filter>> filters;

	public FiltersViewerFilter(Supplier<List<Filter>> filters) {
		this.filters = filters;
	}
	
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		return filters.get().stream().allMatch(filter -> filter.test(element));
	}

	public static void noop() {
	}
	
}
