/*
 * Wraps a string key that identifies one variables view column.
 */
package ru.dorvefen.etc.launch.ui.viewmodel;

public record VariableColumnIdentity(String key) {

}
