package ru.dorvefen.etc.jface.viewers;

import org.eclipse.ui.dialogs.PatternFilter;

/**
 * Keeps the elements whose label matches the pattern, with their ancestors.
 */
public abstract class FilterByPattern extends PatternFilter {

	/**
	 * Matches the pattern anywhere in a word of the label.
	 */
	public static final class Default extends FilterByPattern {

		public Default() {
			setIncludeLeadingWildcard(true);
		}

	}

}
