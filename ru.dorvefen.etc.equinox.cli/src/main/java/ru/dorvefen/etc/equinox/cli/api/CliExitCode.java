/*
 * Wraps the value an application returns from start: Ok yields the platform's EXIT_OK constant,
 * and NotOk yields its integer code boxed as an object.
 */
package ru.dorvefen.etc.equinox.cli.api;

import org.eclipse.equinox.app.IApplication;

public interface CliExitCode {

	Object raw();

	final class Ok implements CliExitCode {

		@Override
		public final Object raw() {
			return IApplication.EXIT_OK;
		}

	}

	final class NotOk implements CliExitCode {

		private final int code;

		public NotOk(int code) {
			this.code = code;
		}

		@Override
		public final Object raw() {
			return code;
		}

	}
}
