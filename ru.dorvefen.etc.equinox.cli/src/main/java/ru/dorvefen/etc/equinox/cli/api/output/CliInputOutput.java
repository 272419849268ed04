/*
 * Contract for writing text, messages or errors and reading optional input lines.
 */
package ru.dorvefen.etc.equinox.cli.api.output;

import java.util.Optional;

public interface CliInputOutput {

	void write(String text);

	void write(CliOutputMessage message);

	void write(Throwable error);

	Optional<String> read();

}
