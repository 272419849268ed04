package ru.dorvefen.etc.jface.fonts;

import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;

/**
 * The metrics of the font a composite draws with, as dialog layouts need them to convert character
 * counts into pixels.
 */
public final class CompositeFontMetrics implements Supplier<FontMetrics> {

	private final Composite composite;

	public CompositeFontMetrics(Composite composite) {
		this.composite = Objects.requireNonNull(composite);
	}

	@Override
	public FontMetrics get() {
		GC gc = new GC(composite);
		try {
			gc.setFont(composite.getFont());
			return gc.getFontMetrics();
		} finally {
			gc.dispose();
		}
	}

}
