/*
 * Computes the filters for one reference of one owner anew on each get, so a filtration switched
 * on or off in between is seen by the next call.
 */
package ru.dorvefen.etc.emf.edit.filter;

import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * The filtrations applicable to the reference of the owner that are enabled at the time of get.
 */
public final class FiltersForFeature implements Supplier<List<Filter>> {

	private final EObject owner;
	private final EReference feature;
	private final Filtering filtering;
	private final Predicate<FeatureFiltration> enabled;

	public FiltersForFeature(EObject owner, EReference feature, Filtering filtering,
			Predicate<FeatureFiltration> enabled) {
		this.owner = owner;
		this.feature = feature;
		this.filtering = filtering;
		this.enabled = enabled;
	}

	@Override
	public List<Filter> get() {
		// Applicability is tested before the predicate, so enabled only sees filtrations that
		// apply to this owner and reference; the result keeps the service's order, cannot be
		// modified and may be empty.
		return filtering.facilities().stream() //
				.filter(filtration -> filtration.applicable(owner, feature)) //
				.filter(enabled) //
				.map(Filter.class::cast) //
				.toList();
	}

}
