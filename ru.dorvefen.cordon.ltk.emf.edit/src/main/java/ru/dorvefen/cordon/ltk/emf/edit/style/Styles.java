/*
 * Holds a single error style built once per Styles object, so every caller of error() gets the
 * same one.
 */
package ru.dorvefen.cordon.ltk.emf.edit.style;

import org.eclipse.emf.edit.provider.StyledString;

public final class Styles {

	private StyledString.Style error = new ErrorStyle().get();

	public final StyledString.Style error() {
		return error;
	}

}
