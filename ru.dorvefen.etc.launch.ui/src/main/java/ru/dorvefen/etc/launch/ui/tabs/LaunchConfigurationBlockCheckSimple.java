/*
 * Shows one or more boolean launch attributes as check boxes in a two-column titled group, each
 * box tied to its attribute. Loading copies stored values into the boxes, applying writes each
 * box's selection back, and restoring defaults writes each attribute. While the block is active,
 * any click runs the update callback. Validation always succeeds and no variables are resolved.
 */
package ru.dorvefen.etc.launch.ui.tabs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeDefined;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeProbe;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeWrite;
import ru.dorvefen.etc.launch.core.attributes.ResolveVariables;

public final class LaunchConfigurationBlockCheckSimple extends LaunchConfigurationBlockBase {

	/**
	 * Insertion order makes loading and applying visit attributes in the order given. A repeated
	 * attribute keeps its first position but maps to the button created last.
	 */
	private final Map<LaunchAttributeDefined<Boolean>, Button> buttons = new LinkedHashMap<>();

	public LaunchConfigurationBlockCheckSimple(Composite parent, Runnable update, String name,
			LaunchAttributeDefined<Boolean> attribute) {
		this(parent, update, name, List.of(attribute));
	}

	public LaunchConfigurationBlockCheckSimple(Composite parent, Runnable update, String name,
			List<LaunchAttributeDefined<Boolean>> checks) {
		super(update);
		// With two columns, the check boxes fill two to a row.
		Composite composite = new LaunchAttributeGroupComposite(parent, name, 2).get();
		for (LaunchAttributeDefined<Boolean> attribute : checks) {
			Button button = new LaunchAttributeButtonCheck(composite, attribute).get();
			buttons.put(attribute, button);
		}
	}

	@Override
	public final void initializeFrom(ILaunchConfiguration configuration) {
		for (Entry<LaunchAttributeDefined<Boolean>, Button> entry : buttons.entrySet()) {
			// When the probe yields no value, the box keeps its current selection instead of being
			// cleared.
			new LaunchAttributeProbe<>(configuration, entry.getKey()).get()
					.ifPresent(entry.getValue()::setSelection);
		}
	}

	@Override
	public final void performApply(ILaunchConfigurationWorkingCopy configuration) {
		for (Entry<LaunchAttributeDefined<Boolean>, Button> entry : buttons.entrySet()) {
			LaunchAttributeDefined<Boolean> attribute = entry.getKey();
			// The selection is passed as a method reference, and one write goes into the working
			// copy for each attribute.
			new LaunchAttributeWrite(attribute, entry.getValue()::getSelection).accept(configuration);
		}
	}

	@Override
	public final void restoreDefaults(ILaunchConfigurationWorkingCopy configuration) {
		for (LaunchAttributeDefined<Boolean> attribute : buttons.keySet()) {
			new LaunchAttributeWrite(attribute).accept(configuration);
		}
	}

	@Override
	public final IStatus validate(ILaunchConfiguration configuration) {
		return Status.OK_STATUS;
	}

	@Override
	protected final ResolveVariables createResolveVariables() {
		return ResolveVariables.NOT;
	}

	@Override
	protected final Map<Text, ModifyListener> createTextModifyListeners(ILaunchConfigurationWorkingCopy workingcopy) {
		return Map.of();
	}

	@Override
	protected final Map<Button, SelectionListener> createButtonSelectionListeners(
			ILaunchConfigurationWorkingCopy workingcopy) {
		// Every button is a new widget, so toMap never meets a duplicate key. Each listener reacts
		// only to widgetSelected, by running update.
		return buttons.values().stream()
				.collect(Collectors.toMap(Function.identity(),
						button -> SelectionListener.widgetSelectedAdapter(s -> update.run())));
	}

	@Override
	protected final Map<Link, SelectionListener> createLinkSelectionListeners(
			ILaunchConfigurationWorkingCopy workingcopy) {
		return Map.of();
	}

}
