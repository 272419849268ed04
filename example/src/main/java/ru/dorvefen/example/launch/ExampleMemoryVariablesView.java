package ru.dorvefen.example.launch;

import ru.dorvefen.etc.launch.core.model.MemoryState;
import ru.dorvefen.etc.launch.ui.viewers.SecondaryMemoryVariablesView;

/**
 * A variables view that follows every memory block of the project's memory model.
 */
public final class ExampleMemoryVariablesView extends SecondaryMemoryVariablesView<MemoryState> {

	public ExampleMemoryVariablesView() {
		super(MemoryState.class);
	}

}
