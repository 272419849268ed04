/*
 * Runs the assessment command with standard output captured and checks its printed report. The
 * first test runs it with the assessment service available; the second runs it with the bundle
 * ru.dorvefen.cordon.ltk.base stopped. The captured text is normalized to \n line endings, so the
 * patterns and expected strings hold on any platform.
 */
package ru.dorvefen.tests.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.Platform;
import org.junit.Test;
import org.osgi.framework.Bundle;

import ru.dorvefen.etc.equinox.cli.common.StandardCliInputOutput;
import ru.dorvefen.example.licensing.AssessmentCommand;

/**
 * The example's assessment command, with the environment assessment service registered
 * and without it. The Peeper product supplies the Peeper framework.
 */
public final class FacilitatedAssessmentTest {

	/**
	 * Swaps System.out for an autoflushing stream over a buffer and restores it in finally, even
	 * if the command throws; the argument lookup returns null for every name.
	 */
	private String assess() {
		PrintStream original = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			new AssessmentCommand().execute(argument -> null, new StandardCliInputOutput());
		} finally {
			System.setOut(original);
		}
		return bytes.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void serviceStoresThisMachineAndTellsWhere() throws Exception {
		String output = assess();
		Matcher stored = Pattern.compile("Runtime Environment assessment is stored to (.+)\\.\\n").matcher(output);
		assertTrue(output, stored.find());
		// The stored file is read and then deleted before its checks; its lines keep the platform
		// separator because only the console output was normalized.
		Path file = Path.of(stored.group(1));
		String saved = Files.readString(file);
		Files.delete(file);
		assertTrue(saved, saved.contains("os.name=" + System.getProperty("os.name") + System.lineSeparator()));
		assertTrue(saved, saved.contains("user.name=" + System.getProperty("user.name") + System.lineSeparator()));
		assertTrue(output, output.endsWith("Decision: reassess\n"));
	}

	@Test
	public void withoutServiceThePlainRequestOptionRuns() throws Exception {
		Bundle base = Platform.getBundle("ru.dorvefen.cordon.ltk.base");
		// Stopping this bundle is how the test runs without the service; the bundle is restarted
		// with its activation policy in finally so later tests find it again.
		base.stop();
		try {
			assertEquals("To request a license, send the vendor the product identifier loft.rgm.view.product and version 1.0.0.\n"
					+ "Decision: reassess\n", assess());
		} finally {
			base.start(Bundle.START_ACTIVATION_POLICY);
		}
	}

}
