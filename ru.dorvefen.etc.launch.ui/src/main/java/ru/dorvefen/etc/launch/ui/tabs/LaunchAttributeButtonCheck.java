/*
 * Builds an SWT check box for a boolean launch attribute, using the attribute's metadata name as
 * its label and its description as the tooltip. Each get call creates a new button under the same
 * parent. The caller reads and writes the selection.
 */
package ru.dorvefen.etc.launch.ui.tabs;

import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeDefined;

public final class LaunchAttributeButtonCheck implements Supplier<Button> {

	private final Composite parent;
	private final LaunchAttributeDefined<Boolean> attribute;

	public LaunchAttributeButtonCheck(Composite parent, LaunchAttributeDefined<Boolean> attribute) {
		this.parent = Objects.requireNonNull(parent);
		this.attribute = Objects.requireNonNull(attribute);
	}

	@Override
	public final Button get() {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(attribute.metadata().name());
		button.setToolTipText(attribute.metadata().description());
		return button;
	}

}
