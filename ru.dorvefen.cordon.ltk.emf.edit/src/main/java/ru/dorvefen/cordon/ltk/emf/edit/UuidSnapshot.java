/*
 * Supplies a short label for an identifier: the text before its first hyphen followed by ~, or ?
 * when the identifier is absent.
 */
package ru.dorvefen.cordon.ltk.emf.edit;

import java.util.Optional;
import java.util.function.Supplier;

public final class UuidSnapshot implements Supplier<String> {

	private final Optional<String> identifier;

	public UuidSnapshot(String identifier) {
		this(Optional.ofNullable(identifier));
	}

	public UuidSnapshot(Optional<String> identifier) {
		this.identifier = identifier;
	}

	@Override
	public final String get() {
		if (identifier.isEmpty()) {
			return "?";
		}
		int index;
		// For abc-def the index is 3, giving abc~; an index of -1 (no hyphen) or 0 (leading
		// hyphen) returns the identifier whole.
		if ((index = identifier.get().indexOf('-')) <= 0) {
			return identifier.get();
		}
		return identifier.get().substring(0, index) + "~";
	}

}
