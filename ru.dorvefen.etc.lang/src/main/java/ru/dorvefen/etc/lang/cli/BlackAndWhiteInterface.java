/*
 * Line-based console input and output behind an interface: the shared Standard instance prints
 * lines to standard output and stack traces to standard error, and reads lines from standard
 * input.
 */
package ru.dorvefen.etc.lang.cli;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Optional;

/**
 * Plain text conversation with the user of a command line.
 */
public interface BlackAndWhiteInterface {

	/**
	 * The process's own standard streams.
	 */
	BlackAndWhiteInterface present = new Standard();

	void println(String text);

	void print(Throwable error);

	Optional<String> readLine();

	final class Standard implements BlackAndWhiteInterface {

		private final BufferedReader input = new BufferedReader(new InputStreamReader(System.in));

		@Override
		public void println(String text) {
			System.out.println(text);
		}

		@Override
		public void print(Throwable error) {
			error.printStackTrace(System.err);
		}

		@Override
		public Optional<String> readLine() {
			try {
				// Empty at end of input, when readLine gives null, and also when reading fails, so
				// callers cannot tell the two apart.
				return Optional.ofNullable(input.readLine());
			} catch (IOException e) {
				return Optional.empty();
			}
		}

	}

}
