/*
 * Lists the framework suppliers currently known, as returned by available().
 */
package ru.dorvefen.loft.rgm.library.api;

import java.util.List;

public interface RgmLibraryFrameworks {

	List<RgmLibraryFrameworkSupplier> available();
}
