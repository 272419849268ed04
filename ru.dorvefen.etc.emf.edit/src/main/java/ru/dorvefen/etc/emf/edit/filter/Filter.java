package ru.dorvefen.etc.emf.edit.filter;

@FunctionalInterface
public interface Filter {

	/**
	 * False hides the candidate.
	 */
	boolean test(Object candidate);

}
