package ru.dorvefen.etc.equinox.common;

/**
 * Anything contributed under an identifier: an extension, an image, a launch attribute.
 */
public interface ContributionIdentity {

	String id();

}
