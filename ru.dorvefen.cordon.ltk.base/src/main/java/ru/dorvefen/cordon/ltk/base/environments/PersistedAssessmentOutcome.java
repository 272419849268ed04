package ru.dorvefen.cordon.ltk.base.environments;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.ILog;

/**
 * Writes an assessment outcome to a file, one "name=value" line a property, to be sent to the
 * vendor.
 */
public final class PersistedAssessmentOutcome {

	private final EnvironmentAssessmentOutcome outcome;
	private final File file;

	public PersistedAssessmentOutcome(EnvironmentAssessmentOutcome outcome, File file) {
		this.outcome = outcome;
		this.file = file;
	}

	/**
	 * Writes to a new file in the temporary folder.
	 */
	public PersistedAssessmentOutcome(EnvironmentAssessmentOutcome outcome) throws IOException {
		this(outcome, Files.createTempFile("runtime-environment-", ".txt").toFile()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * The file written, or nothing when it could not be written.
	 */
	public Optional<File> get() {
		String text = outcome.properties().entrySet().stream().map(p -> p.getKey() + '=' + p.getValue())
				.collect(Collectors.joining(System.lineSeparator(), "", System.lineSeparator())); //$NON-NLS-1$
		try {
			Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
			return Optional.of(file);
		} catch (IOException e) {
			ILog.of(PersistedAssessmentOutcome.class).error("failed to write the assessment to " + file, e); //$NON-NLS-1$
			return Optional.empty();
		}
	}

}
