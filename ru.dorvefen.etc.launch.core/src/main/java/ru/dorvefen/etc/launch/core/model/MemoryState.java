/*
 * A memory block whose retrieval is narrowed to MemoryRetrieval and that carries a display label.
 */
package ru.dorvefen.etc.launch.core.model;

import org.eclipse.debug.core.model.IMemoryBlockExtension;

public interface MemoryState extends IMemoryBlockExtension {

	@Override
	MemoryRetrieval getMemoryBlockRetrieval();

	String label();

}
