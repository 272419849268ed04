/*
 * Shared identity of this bundle; the dialog uses its symbolic name to name a preference node.
 */
package ru.dorvefen.etc.emf.edit.ui;

import ru.dorvefen.etc.equinox.common.BundleIdentity;

public interface EmfEditUi {
	
	BundleIdentity qualifier = new BundleIdentity("ru.dorvefen.etc.emf.edit.ui"); //$NON-NLS-1$

}
