/*
 * Accepts a license file path only when the framework's license reading service yields non-empty
 * content for it.
 */
package ru.dorvefen.loft.rgm.library;

import java.nio.file.Path;
import java.util.function.Predicate;

import org.eclipse.passage.lic.api.Framework;

public final class RelevantLicense implements Predicate<Path> {

	private final Framework framework;

	public RelevantLicense(Framework framework) {
		this.framework = framework;
	}

	@Override
	public boolean test(Path license) {
		return canBeRead(license);
	}

	private boolean canBeRead(Path license) {
		// A read with no data counts as false, the same as empty content.
		return new RgmLicenseReadingService(framework).service().read(license).data().map(c -> !c.isEmpty())
				.orElse(Boolean.FALSE);
	}

}
