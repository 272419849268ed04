/*
 * Result of a subcommand run: a numeric exit code plus a recommendation to proceed or terminate.
 * Success and failure both recommend proceeding and differ only in code, 0 versus 1. Only
 * TerminationRequest recommends terminating, and it still reports code 0.
 */
package ru.dorvefen.etc.equinox.cli.api;

import java.util.Optional;

public interface SubCommandExitStatus {

	int ExitCodeOK = 0;
	int ExitCodeNotOK = 1;

	int exitCode();

	Recommendation recommendation();

	enum Recommendation {
		Proceed, Terminate
	}

	final class MorselSuccess implements SubCommandExitStatus {

		@Override
		public final int exitCode() {
			return ExitCodeOK;
		}

		@Override
		public final Recommendation recommendation() {
			return Recommendation.Proceed;
		}
	}

	final class MorselFailure implements SubCommandExitStatus {

		private final Optional<Throwable> failure;

		public MorselFailure(Optional<Throwable> failure) {
			this.failure = failure;
		}

		/**
		 * Optional.of rejects null, so use the no-argument constructor when there is no Throwable.
		 */
		public MorselFailure(Throwable e) {
			this(Optional.of(e));
		}

		public MorselFailure() {
			this(Optional.empty());
		}

		@Override
		public final int exitCode() {
			return ExitCodeNotOK;
		}

		@Override
		public final Recommendation recommendation() {
			return Recommendation.Proceed;
		}

		public final Optional<Throwable> failure() {
			return failure;
		}
	}

	/**
	 * A request to terminate the ongoing command execution.
	 */
	final class TerminationRequest implements SubCommandExitStatus {

		@Override
		public final int exitCode() {
			return ExitCodeOK;
		}

		@Override
		public final Recommendation recommendation() {
			return Recommendation.Terminate;
		}

	}
}
