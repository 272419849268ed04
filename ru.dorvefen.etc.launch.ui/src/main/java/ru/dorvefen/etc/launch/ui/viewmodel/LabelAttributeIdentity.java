/*
 * Wraps a string key that identifies one label attribute.
 */
package ru.dorvefen.etc.launch.ui.viewmodel;

public record LabelAttributeIdentity(String key) {

}
