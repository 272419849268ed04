/*
 * A message whose raw() text is what gets written to output.
 */
package ru.dorvefen.etc.equinox.cli.api.output;

public interface CliOutputMessage {

	String raw();

}
