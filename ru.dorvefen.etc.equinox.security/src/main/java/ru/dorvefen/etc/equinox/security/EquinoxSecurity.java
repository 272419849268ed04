/*
 * Publishes the security bundle's identity as an implicitly public static final interface
 * constant.
 */
package ru.dorvefen.etc.equinox.security;

import ru.dorvefen.etc.equinox.common.BundleIdentity;

public interface EquinoxSecurity {

	BundleIdentity qualifier = new BundleIdentity("ru.dorvefen.etc.equinox.security"); //$NON-NLS-1$

}
