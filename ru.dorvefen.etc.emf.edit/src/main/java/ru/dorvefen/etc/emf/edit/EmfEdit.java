/*
 * Names the edit bundle; its symbolic name qualifies extension points and preferences.
 */
package ru.dorvefen.etc.emf.edit;

import ru.dorvefen.etc.equinox.common.BundleIdentity;

public interface EmfEdit {

	BundleIdentity qualifier = new BundleIdentity("ru.dorvefen.etc.emf.edit"); //$NON-NLS-1$

}
