/*
 * Skeleton for blocks that keep widget listeners attached only while active. activate asks the
 * subclass for widget-to-listener maps and registers them, and deactivate unregisters them and
 * forgets them. The variable-resolution setting is fixed once, at construction.
 */
package ru.dorvefen.etc.launch.ui.tabs;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

import ru.dorvefen.etc.launch.core.attributes.ResolveVariables;

public abstract class LaunchConfigurationBlockBase implements LaunchConfigurationBlock {

	/**
	 * Callback that subclass listeners run when a widget changes. It must not be null.
	 */
	protected final Runnable update;

	private final ResolveVariables variables;
	private final Map<Text, ModifyListener> textmodify = new LinkedHashMap<>();
	private final Map<Button, SelectionListener> buttonselection = new LinkedHashMap<>();
	private final Map<Link, SelectionListener> linkselection = new LinkedHashMap<>();

	public LaunchConfigurationBlockBase(Runnable update) {
		this.update = Objects.requireNonNull(update);
		// An abstract method is called from the constructor, so the subclass version runs before
		// the subclass's own fields are initialized and must not depend on them.
		this.variables = Objects.requireNonNull(createResolveVariables());
	}

	protected abstract ResolveVariables createResolveVariables();

	@Override
	public final void activate(ILaunchConfigurationWorkingCopy configuration) {
		// The maps are added to, not replaced. If activate runs twice without deactivate in
		// between, a widget keeps only its newest listener in the map while the older one stays
		// registered and can no longer be removed.
		textmodify.putAll(createTextModifyListeners(configuration));
		textmodify.forEach(Text::addModifyListener);
		buttonselection.putAll(createButtonSelectionListeners(configuration));
		buttonselection.forEach(Button::addSelectionListener);
		linkselection.putAll(createLinkSelectionListeners(configuration));
		linkselection.forEach(Link::addSelectionListener);
	}

	protected abstract Map<Text, ModifyListener> createTextModifyListeners(ILaunchConfigurationWorkingCopy workingcopy);

	protected abstract Map<Button, SelectionListener> createButtonSelectionListeners(
			ILaunchConfigurationWorkingCopy workingcopy);

	protected abstract Map<Link, SelectionListener> createLinkSelectionListeners(
			ILaunchConfigurationWorkingCopy workingcopy);

	@Override
	public final void deactivate(ILaunchConfigurationWorkingCopy configuration) {
		textmodify.forEach(Text::removeModifyListener);
		textmodify.clear();
		buttonselection.forEach(Button::removeSelectionListener);
		buttonselection.clear();
		linkselection.forEach(Link::removeSelectionListener);
		linkselection.clear();
	}

	@Override
	public final ResolveVariables variables() {
		return variables;
	}

}
