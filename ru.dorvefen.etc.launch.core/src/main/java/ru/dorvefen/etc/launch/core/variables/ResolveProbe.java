/*
 * Expands Eclipse string-substitution variables in a text and returns the trimmed result, or the
 * untouched text when expansion fails.
 */
package ru.dorvefen.etc.launch.core.variables;

import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.variables.VariablesPlugin;

public final class ResolveProbe implements Supplier<String> {

	private final String raw;

	public ResolveProbe(String raw) {
		this.raw = Objects.requireNonNull(raw);
	}

	@Override
	public final String get() {
		try {
			// Passing false leaves undefined variables unexpanded instead of failing; the trim
			// applies only to expanded output.
			return VariablesPlugin.getDefault().getStringVariableManager().performStringSubstitution(raw, false).trim();
		} catch (CoreException e) {
			// fall back to the unresolved text
			return raw;
		}
	}

}
