/*
 * Adds a label and a text field for one launch attribute to the parent, label first, so each get
 * call adds two widgets. Both show the attribute's metadata. The field also shows the description
 * as a hint while it is empty.
 */
package ru.dorvefen.etc.launch.ui.tabs;

import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeDefined;

public final class LaunchAttributeTextField<V> implements Supplier<Text> {

	private final Composite parent;
	private final int style;
	private final LaunchAttributeDefined<V> attribute;

	public LaunchAttributeTextField(Composite parent, LaunchAttributeDefined<V> attribute) {
		this(parent, attribute, SWT.BORDER);
	}

	public LaunchAttributeTextField(Composite parent, LaunchAttributeDefined<V> attribute, int style) {
		this.parent = Objects.requireNonNull(parent);
		this.attribute = Objects.requireNonNull(attribute);
		this.style = style;
	}

	@Override
	public final Text get() {
		Label label = new Label(parent, SWT.NONE);
		label.setText(attribute.metadata().name());
		label.setToolTipText(attribute.metadata().description());
		Text text = new Text(parent, style);
		text.setMessage(attribute.metadata().description());
		text.setToolTipText(attribute.metadata().description());
		GridData gd = new GridData();
		// Only fields created with SWT.MULTI stretch into spare space in both directions, starting
		// 60 pixels high. Single-line fields keep the default alignment.
		if ((style & SWT.MULTI) != 0) {
			gd.horizontalAlignment = SWT.FILL;
			gd.verticalAlignment = SWT.FILL;
			gd.grabExcessHorizontalSpace = true;
			gd.grabExcessVerticalSpace = true;
			gd.heightHint = 60;
		}
		// This width hint is set for both kinds of field.
		gd.widthHint = 125;
		text.setLayoutData(gd);
		return text;
	}

}
