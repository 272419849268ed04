/*
 * Answers, for the property "coveredByLicense" only, whether every feature the subclass extracts
 * from the arguments can be used under the licenses.
 */
package ru.dorvefen.cordon.ltk.core.expressions;

import java.util.List;

import org.eclipse.core.expressions.PropertyTester;
import org.eclipse.passage.lic.base.BaseFeatureIdentifier;
import org.eclipse.passage.lic.equinox.EquinoxPassage;

public abstract class CanUse extends PropertyTester {

	@Override
	public final boolean test(Object receiver, String property, Object[] args, Object expected) {
		if (!"coveredByLicense".equals(property)) {
			return false;
		}
		// An unknown property, missing arguments or an empty feature list yields false.
		if(args == null || args.length == 0) {
			return false;
		}
		List<String> protectedFeatures;
		if ((protectedFeatures = protectedFeatures(property, args)).isEmpty()) {
			return false;
		}
		boolean allMatch = protectedFeatures.stream()
				.map(BaseFeatureIdentifier::new)
				.allMatch(feature -> new EquinoxPassage().canUse(feature));
		// With no expected value, the raw result is returned. A Boolean turns it into an equality
		// check, so allMatch false with expected false gives true. Any other type gives false.
		if (expected == null) {
			return allMatch;
		}
		if (expected instanceof Boolean compareWith) {
			if (allMatch == compareWith.booleanValue()) {
				return true;
			}
			return false;
		}
		return false;
	}

	protected abstract List<String> protectedFeatures(String property, Object[] args);

}
