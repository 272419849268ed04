package ru.dorvefen.etc.equinox.common.bundle;

/**
 * A file name extension, such as "ecore", without the dot.
 */
public record ExtensionIdentity(String extension) {

}
