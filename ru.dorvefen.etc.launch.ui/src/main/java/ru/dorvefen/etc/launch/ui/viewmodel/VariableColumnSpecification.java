/*
 * Describes one column by its identity, header text, width and optional image; the two shorter
 * constructors fill the image with a present or an empty Optional.
 */
package ru.dorvefen.etc.launch.ui.viewmodel;

import java.util.Optional;

import ru.dorvefen.etc.equinox.common.bundle.ImageIdentity;

public record VariableColumnSpecification(VariableColumnIdentity identity, String header, int width, Optional<ImageIdentity> image) {

	public VariableColumnSpecification(VariableColumnIdentity identity, String header, int width, ImageIdentity image) {
		this(identity, header, width, Optional.of(image));
	}

	public VariableColumnSpecification(VariableColumnIdentity identity, String header, int width) {
		this(identity, header, width, Optional.empty());
	}
}
