/*
 * Accepts a viewer element only when every filter in the supplied list accepts it.
 */
package ru.dorvefen.etc.emf.edit.ui.viewers;

import java.util.List;
import java.util.function.Supplier;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

import ru.dorvefen.etc.emf.edit.filter.Filter;

public class ComposedValuesFilter extends ViewerFilter {

	private final Supplier<List<Filter>> filters;

	public ComposedValuesFilter(Supplier<List<Filter>> filters) {
		this.filters = filters;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		// The list is fetched again for each element. An empty list accepts every element, and
		// testing stops at the first filter that rejects.
		return filters.get().stream().allMatch(f -> f.test(element));
	}

	public void dispose() {
	}

}
