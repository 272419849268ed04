/*
 * Supplies the fixed RGM release version string that the licensing descriptors use.
 */
package ru.dorvefen.loft.rgm.api;

import java.util.function.Supplier;

public final class RgmRelease implements Supplier<String> {

	@Override
	public String get() {
		return "1.0.0"; //$NON-NLS-1$
	}
}
