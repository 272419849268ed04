package ru.dorvefen.etc.equinox.common;

/**
 * Names a bundle by its symbolic name.
 */
public record BundleIdentity(String symbolic) {

}
