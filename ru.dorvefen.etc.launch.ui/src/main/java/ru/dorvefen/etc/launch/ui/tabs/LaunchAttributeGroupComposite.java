/*
 * Creates a titled group that fills the parent's width and returns an inner composite laid out as
 * a grid with the requested column count. Callers add their controls to the returned composite,
 * not to the group.
 */
package ru.dorvefen.etc.launch.ui.tabs;

import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Layout;

public final class LaunchAttributeGroupComposite implements Supplier<Composite> {

	private final Composite parent;
	private final String text;
	private final int columns;

	public LaunchAttributeGroupComposite(Composite parent, String text, int columns) {
		this.parent = Objects.requireNonNull(parent);
		this.text = Objects.requireNonNull(text);
		this.columns = columns;
	}

	@Override
	public final Composite get() {
		Group group = new Group(parent, SWT.NONE);

		group.setText(text);
		GridLayout gl = new GridLayout();
		// The group holds only the inner composite, so one column is enough; the caller's column
		// count applies to the inner grid.
		gl.numColumns = 1;
		group.setLayout(gl);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(gd);

		Composite composite = new Composite(group, SWT.NONE);
		// Zero vertical margin keeps the rows close to the group's title and border.
		Layout layout = GridLayoutFactory.swtDefaults().margins(5, 0).numColumns(columns).create();
		composite.setLayout(layout);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gd);

		return composite;
	}

}
