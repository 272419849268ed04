package ru.dorvefen.example.licensing;

import java.util.List;
import java.util.stream.Stream;

import ru.dorvefen.cordon.ltk.core.expressions.CanUse;

/**
 * Property tester: each argument of the test names a feature that the licenses must cover.
 */
public final class CoveredByLicense extends CanUse {

	@Override
	protected List<String> protectedFeatures(String property, Object[] args) {
		return Stream.of(args).map(String::valueOf).toList();
	}

}
