/*
 * Extends memory block retrieval with a check for context support, the names of saved blocks for
 * each context, layout saving and disposal.
 */
package ru.dorvefen.etc.launch.core.model;

import java.util.List;

import org.eclipse.debug.core.model.IMemoryBlockRetrievalExtension;

public interface MemoryRetrieval extends IMemoryBlockRetrievalExtension {

	boolean supportsContext(Object context);

	List<String> savedBlocks(Object context);

	void saveLayout();

	void dispose();

}
