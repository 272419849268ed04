/*
 * Maps a character offset to an object through the Indexed lookup. Each call re-reads the supplied
 * lines and builds running line-length totals. It then binary-searches those totals for the line
 * index that holds the offset. Line terminators are not counted in the totals.
 */
package ru.dorvefen.etc.emf.xmi.index;

import java.util.Arrays;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.emf.ecore.EObject;

public final class FindObject implements Function<Integer, Optional<EObject>> {

	private final Supplier<Stream<String>> lines;

	private final Indexed indexed;

	public FindObject(Supplier<Stream<String>> lines, Indexed indexed) {
		this.lines = lines;
		this.indexed = indexed;
	}

	@Override
	public Optional<EObject> apply(Integer charStart) {
		if (charStart < 0) {
			return Optional.empty();
		}
		// For lines of lengths 3, 5 and 2 the totals are 3, 8 and 10. Offset 8 matches exactly and
		// gives index 1. Offset 4 has no match and gives insertion point 1. That index is passed
		// to objectFor.
		Integer[] offsets = prefixSum(lengths());
		return indexed.objectFor(search(charStart, offsets));
	}

	private int search(Integer query, Integer[] domain) {
		int raw = Collections.binarySearch(Arrays.asList(domain), query);
		if (raw >= 0) {
			return raw;
		}
		// not an exact match: use the insertion point
		return -(raw + 1);
	}

	private Integer[] prefixSum(Integer[] array) {
		int sum = array[0];
		for (int i = 1; i < array.length; i++) {
			sum = sum + array[i];
			array[i] = sum;
		}
		return array;
	}

	private Integer[] lengths() {
		return lines.get().map(String::length).collect(Collectors.toList()).toArray(new Integer[] {});
	}

}
