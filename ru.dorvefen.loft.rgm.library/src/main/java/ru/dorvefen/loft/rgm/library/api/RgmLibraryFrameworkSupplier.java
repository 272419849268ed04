/*
 * Gives access to one licensing Framework through libraryFramework().
 */
package ru.dorvefen.loft.rgm.library.api;

import org.eclipse.passage.lic.api.Framework;

public interface RgmLibraryFrameworkSupplier {

	Framework libraryFramework();

}
