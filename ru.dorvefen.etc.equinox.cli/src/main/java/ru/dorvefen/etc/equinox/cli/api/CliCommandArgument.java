/*
 * Describes one command option: the long and short names used to find it, plus help details.
 */
package ru.dorvefen.etc.equinox.cli.api;

import java.util.Optional;

public interface CliCommandArgument {

	String representation();

	String shortened();

	String description();

	boolean optional();

	Optional<String> unspecified();
}
