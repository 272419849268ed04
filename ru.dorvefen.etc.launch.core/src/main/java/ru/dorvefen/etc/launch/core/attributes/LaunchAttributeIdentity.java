/*
 * Marks contribution identities used as keys for launch attributes.
 */
package ru.dorvefen.etc.launch.core.attributes;

import ru.dorvefen.etc.equinox.common.ContributionIdentity;

public interface LaunchAttributeIdentity extends ContributionIdentity {

}
