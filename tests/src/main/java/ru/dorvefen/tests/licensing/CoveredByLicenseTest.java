/*
 * Checks the CanUse property tester two ways: through real command enablement in the running
 * workbench, and by calling its test method directly with a null receiver. The direct calls vary
 * the property name, the feature arguments and the expected value.
 */
package ru.dorvefen.tests.licensing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Optional;

import org.eclipse.core.commands.Command;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.junit.Test;

import ru.dorvefen.example.licensing.CoveredByLicense;

/**
 * The example's CanUse property tester, on the Peeper framework as the Peeper product
 * supplies it. No license exists, so what the product requires is not covered.
 */
public final class CoveredByLicenseTest {

	private static final String REQUIRED = "loft.rgm.spec.browser";
	private static final String UNNAMED = "ru.dorvefen.example.preview";

	private final CoveredByLicense tester = new CoveredByLicense();

	/**
	 * Re-evaluates the command's enablement against the handler service's current evaluation
	 * context before reading isEnabled, so the answer is computed now rather than read from
	 * earlier state.
	 */
	private boolean enabled(String command) {
		Command found = PlatformUI.getWorkbench().getService(ICommandService.class).getCommand(command);
		found.setEnabled(PlatformUI.getWorkbench().getService(IHandlerService.class).getCurrentState());
		return found.isEnabled();
	}

	@Test
	public void menuItemOfARequiredFeatureIsDisabledAndOfAnUnnamedOneEnabled() {
		assertFalse(enabled("ru.dorvefen.example.licensing.browse"));
		assertTrue(enabled("ru.dorvefen.example.licensing.preview"));
	}

	@Test
	public void everyFeatureMustBeCoveredAndABooleanIsCompared() {
		// UNNAMED is covered and REQUIRED is not, so each one matches its opposite Boolean; with
		// both features and no expectation the result is false.
		assertTrue(tester.test(null, "coveredByLicense", new Object[] { UNNAMED }, Boolean.TRUE));
		assertTrue(tester.test(null, "coveredByLicense", new Object[] { REQUIRED }, Boolean.FALSE));
		assertFalse(tester.test(null, "coveredByLicense", new Object[] { UNNAMED, REQUIRED }, null));
	}

	@Test
	public void otherPropertyNoArgumentsOrANonBooleanExpectationRefuse() {
		// The property here is spelled with a c, so it differs from the coveredByLicense name used
		// everywhere else.
		assertFalse(tester.test(null, "coveredByLicence", new Object[] { UNNAMED }, null));
		assertFalse(tester.test(null, "coveredByLicense", null, null));
		assertFalse(tester.test(null, "coveredByLicense", new Object[0], null));
		assertFalse(tester.test(null, "coveredByLicense", new Object[] { UNNAMED }, "true"));
	}

}
