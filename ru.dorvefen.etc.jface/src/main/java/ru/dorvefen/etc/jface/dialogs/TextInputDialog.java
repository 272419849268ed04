/*
 * A JFace dialog with a resizable shell titled with the given title, whose area holds one
 * multi-line, wrapping, scrolling text. The text is filled from the field when createDialogArea
 * builds the area, so withInitialText has to be called before the dialog is opened to take effect.
 */
package ru.dorvefen.etc.jface.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A resizable dialog with a multi-line text, read-only or editable, under the given title.
 */
public final class TextInputDialog extends Dialog {

	private final String title;
	private final boolean readOnly;
	/**
	 * Starts empty, so the text widget shows nothing when withInitialText is never called.
	 */
	private String text = ""; //$NON-NLS-1$

	public TextInputDialog(Shell shell, String title, boolean readOnly) {
		super(shell);
		this.title = title;
		this.readOnly = readOnly;
	}

	public TextInputDialog withInitialText(String initial) {
		this.text = initial;
		return this;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(title);
	}

	@Override
	protected boolean isResizable() {
		return true;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// READ_ONLY is added only for a read-only dialog; otherwise the text can be edited.
		int style = SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | (readOnly ? SWT.READ_ONLY : SWT.NONE);
		Text control = new Text(area, style);
		control.setText(text);
		// The hint of 80 characters by 20 lines sets the starting size, and grab lets the text
		// grow with the resizable shell.
		GridDataFactory.fillDefaults().grab(true, true).hint(convertWidthInCharsToPixels(80),
				convertHeightInCharsToPixels(20)).applyTo(control);
		return area;
	}

}
