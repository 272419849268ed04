/*
 * Names a function that checks a value and reports the result as an Eclipse status.
 */
package ru.dorvefen.loft.rgm.base.workbench.wizards;

import java.util.function.Function;

import org.eclipse.core.runtime.IStatus;

public interface Validation<T> extends Function<T, IStatus> {
}
