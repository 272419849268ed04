/*
 * Turns any object adaptable to a debug variable into its value text, giving an empty string when
 * adaptation fails, the variable has no value or the debug model throws.
 */
package ru.dorvefen.etc.launch.core.variables;

import java.util.Optional;
import java.util.function.Function;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;

public final class VariableStringValue implements Function<Object, String> {

	private final String none = ""; //$NON-NLS-1$

	@Override
	public final String apply(Object obj) {
		return Optional.ofNullable(Adapters.adapt(obj, IVariable.class)) //
				.map(this::variableStringValue) //
				.orElse(none);
	}

	private String variableStringValue(IVariable variable) {
		try {
			IValue value;
			// A variable with no value maps to the empty string, as does a null value string
			// below.
			if ((value = variable.getValue()) == null) {
				return none;
			}
			return Optional.ofNullable(value.getValueString()).orElse(none);
		} catch (DebugException e) {
			Platform.getLog(getClass()).log(e.getStatus());
		}
		return none;
	}

}
