package ru.dorvefen.etc.launch.core.variables;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.Platform;

// On Windows, doubles every single back-slash while keeping existing back-slash pairs as they are
public final class DuplicateBackSlashes implements Supplier<String> {

	private final String raw;

	public DuplicateBackSlashes(String text) {
		this.raw = Objects.requireNonNull(text);
	}

	@Override
	public final String get() {
		if (!Platform.OS.isWindows()) {
			return raw;
		}
		// No need to do anything if there is no single-back slash
		if (raw.indexOf('\\') < 0) {
			return raw;
		}
		// Existing pairs act as separators, so only lone back-slashes are doubled. For example,
		// C:\\dir\file becomes C:\\dir\\file.
		return Arrays.stream(raw.split("\\\\\\\\", -1)) //$NON-NLS-1$ // split on the two back-slashes, keeping trailing gaps
				.map(part -> part.replace("\\", "\\\\")) //$NON-NLS-1$ //$NON-NLS-2$ // duplicated single back-slashes in each part
				.collect(Collectors.joining("\\\\")); //$NON-NLS-1$ // back-slash pair in the gaps
	}

}
