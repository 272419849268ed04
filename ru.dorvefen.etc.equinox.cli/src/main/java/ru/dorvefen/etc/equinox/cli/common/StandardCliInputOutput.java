/*
 * Console implementation that routes every write and read to BlackAndWhiteInterface.present;
 * messages are printed as their raw() text.
 */
package ru.dorvefen.etc.equinox.cli.common;

import java.util.Optional;

import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;
import ru.dorvefen.etc.equinox.cli.api.output.CliOutputMessage;
import ru.dorvefen.etc.lang.cli.BlackAndWhiteInterface;

public final class StandardCliInputOutput implements CliInputOutput {

	@Override
	public final void write(String text) {
		BlackAndWhiteInterface.present.println(text);
	}

	@Override
	public final void write(CliOutputMessage message) {
		write(message.raw());
	}

	@Override
	public final void write(Throwable error) {
		// Uses print rather than println, unlike text output, so any line break depends on how
		// present prints a Throwable.
		BlackAndWhiteInterface.present.print(error);
	}

	@Override
	public final Optional<String> read() {
		return BlackAndWhiteInterface.present.readLine();
	}

}
