/*
 * Describes a mandatory command argument: optional() is always false and unspecified() gives no
 * default value, while the long form, short form and description are stored as given.
 */
package ru.dorvefen.etc.equinox.cli.common;

import java.util.Optional;

import ru.dorvefen.etc.equinox.cli.api.CliCommandArgument;

public final class RequiredCliArgument implements CliCommandArgument {

	private final String representation;
	private final String shortened;
	private final String description;

	/**
	 * Note the parameter order: the description comes before the short form.
	 */
	public RequiredCliArgument(String representation, String description, String shortened) {
		this.representation = representation;
		this.shortened = shortened;
		this.description = description;
	}

	/**
	 * Derives the short form from the first character, so "name" gets "n"; an empty representation
	 * makes charAt throw StringIndexOutOfBoundsException.
	 */
	public RequiredCliArgument(String representation, String description) {
		this(representation, description, String.valueOf(representation.charAt(0)));
	}

	@Override
	public final String representation() {
		return representation;
	}

	@Override
	public final String shortened() {
		return shortened;
	}

	@Override
	public final String description() {
		return description;
	}

	@Override
	public final boolean optional() {
		return false;
	}

	@Override
	public final Optional<String> unspecified() {
		return Optional.empty();
	}

}
