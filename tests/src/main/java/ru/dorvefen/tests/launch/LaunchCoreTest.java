/*
 * Exercises the launch core helpers on the real launch manager: finding configurations by type,
 * telling whether one is started, reading typed attributes, resolving variable strings and turning
 * debug values into strings. copy makes Listing working copies, and Host.clean deletes saved ones
 * and removes all launches after each test.
 */
package ru.dorvefen.tests.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.core.Launch;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;
import org.junit.After;
import org.junit.Test;

import ru.dorvefen.etc.launch.core.LaunchConfigurationFind;
import ru.dorvefen.etc.launch.core.LaunchConfigurationStarted;
import ru.dorvefen.etc.launch.core.LaunchConfigurationTypeIdentity;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeProbe;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeRead;
import ru.dorvefen.etc.launch.core.variables.DuplicateBackSlashes;
import ru.dorvefen.etc.launch.core.variables.ResolveProbe;
import ru.dorvefen.etc.launch.core.variables.VariableStringValue;
import ru.dorvefen.example.launch.Listing;

/**
 * The launch core helpers on the host's launch manager, workspace and variables.
 */
public final class LaunchCoreTest {

	@After
	public void clean() throws Exception {
		Host.clean();
	}

	private ILaunchConfigurationWorkingCopy copy(String name) throws CoreException {
		// A null container makes the configuration local, stored in workspace metadata rather than
		// in a project.
		return Host.launches.getLaunchConfigurationType(Listing.type.id()).newInstance(null, name);
	}

	@Test
	public void configurationsOfATypeAndTheirStart() throws Exception {
		ILaunchConfiguration saved = copy("core").doSave();
		assertEquals(List.of(saved), new LaunchConfigurationFind(Listing.type).get());
		assertEquals(List.of(), new LaunchConfigurationFind(LaunchConfigurationTypeIdentity.ofKey(Listing.example, "none")).get());
		Launch launch = new Launch(saved, "run", null);
		Host.launches.addLaunch(launch);
		// A fresh unsaved copy with the same name counts as started, so the match is by name, not
		// identity.
		assertTrue("by name", new LaunchConfigurationStarted().test(copy("core")));
		Host.launches.removeLaunch(launch);
		assertFalse(new LaunchConfigurationStarted().test(saved));
	}

	@Test
	public void attributeOfAnotherTypeIsReadAndWrongTypesFail() throws Exception {
		ILaunchConfigurationWorkingCopy copy = copy("attributes");
		copy.setAttribute("list", List.of("a"));
		assertEquals(List.of("a"), new LaunchAttributeRead<>(copy, "list", List.class, List::of).get());
		copy.setAttribute(Listing.hidden.id(), "text");
		// The stored text does not fit the attribute, so the probe yields empty instead of
		// throwing.
		assertEquals(Optional.empty(), new LaunchAttributeProbe<>(copy, Listing.hidden).get());
		// Double is not a type a configuration stores, so the read fails even though a default is
		// supplied.
		CoreException unsupported = assertThrows(CoreException.class,
				() -> new LaunchAttributeRead<>(copy, "ratio", Double.class, () -> 1.0).get());
		assertEquals("Launch attribute ratio cannot be read as java.lang.Double: a launch configuration stores only"
				+ " Boolean, Integer, String, List, Set and Map values", unsupported.getMessage());
	}

	@Test
	public void variablesAndValuesAsStrings() throws Exception {
		String workspace = ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString();
		// The spaces around the variable are dropped in the resolved path.
		assertEquals(workspace, new ResolveProbe(" ${workspace_loc} ").get());
		assertEquals("${no_such_variable}", new ResolveProbe("${no_such_variable}").get());
		// A failing resolution returns the input unchanged, spaces included.
		assertEquals("fails", " ${project_loc:/none} ", new ResolveProbe(" ${project_loc:/none} ").get());
		assertEquals("C:\\dir\\\\file", new DuplicateBackSlashes("C:\\dir\\\\file").get());
		VariableStringValue strings = new VariableStringValue();
		// Host.fake answers getValueString with 42, and other methods with null or zero.
		IValue value = Host.fake(IValue.class, Map.of("getValueString", "42"));
		assertEquals("42", strings.apply(Host.fake(IVariable.class, Map.of("getValue", value))));
		// A getValue that throws DebugException yields an empty string, as does a null variable
		// below.
		assertEquals("", strings.apply(Host.fake(IVariable.class, Map.of("getValue", new DebugException(Status.error("gone"))))));
		assertEquals("", strings.apply(null));
	}

}
