/*
 * Builds a new EMF StyledString style for errors, with a red foreground and an italic font of size
 * 8, on each call.
 */
package ru.dorvefen.cordon.ltk.emf.edit.style;

import java.util.function.Supplier;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.provider.StyledString;

public final class ErrorStyle implements Supplier<StyledString.Style> {

	@Override
	public final StyledString.Style get() {
		return StyledString.Style.newBuilder().setForegroundColor(URI.createURI("color://rgb/215/40/55"))
				.setFont(URI.createURI("font:///8/italic/")).toStyle();
	}

}
