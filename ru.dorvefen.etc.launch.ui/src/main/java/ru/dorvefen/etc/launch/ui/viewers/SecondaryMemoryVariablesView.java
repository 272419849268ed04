/*
 * Keeps the memory blocks of one given class in a debug variables view and schedules a UI refresh
 * job when relevant debug events arrive. createViewer registers the view as a platform debug event
 * listener and memory block listener. Added blocks of the class are collected, and removed ones
 * are dropped and trigger a refresh. Model-specific events whose source is of the class also
 * trigger a refresh. dispose saves a layout through one collected block's retrieval, removes the
 * collected blocks from the memory block manager and then unregisters both listeners.
 */
package ru.dorvefen.etc.launch.ui.viewers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.IMemoryBlockListener;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.internal.ui.views.variables.VariablesView;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.progress.UIJob;

import ru.dorvefen.etc.launch.core.model.MemoryRetrieval;
import ru.dorvefen.etc.launch.core.model.MemoryState;
import ru.dorvefen.etc.ui.workbench.viewers.RefreshViewer;

/**
 * 
 * Variables view that tracks memory blocks of the given type and refreshes
 * itself on model-specific debug events coming from them
 * 
 * @param <S> the tracked memory block type
 */
public abstract class SecondaryMemoryVariablesView<S extends MemoryState> extends VariablesView implements IDebugEventSetListener, IMemoryBlockListener {

	/**
	 * One job instance serves every refresh request; it reaches the viewer through the getViewer
	 * method reference, so it can be created before the viewer exists.
	 */
	private final UIJob refresh = new RefreshViewer(getClass().getName(), this::getViewer);

	private final Class<S> type;

	/**
	 * Holds blocks of the tracked class seen in memoryBlocksAdded and not yet removed; being a
	 * HashSet, a block added twice is held once and iteration order is unspecified.
	 */
	private final Set<S> blocks;

	public SecondaryMemoryVariablesView(Class<S> blockType) {
		type = Objects.requireNonNull(blockType);
		blocks = new HashSet<>();
	}

	protected final int getViewerStyle() {
		return SWT.MULTI | SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.VIRTUAL;
	}

	private void addDebugEventListener() {
		DebugPlugin.getDefault().addDebugEventListener(this);
	}

	private void removeDebugEventListener() {
		DebugPlugin.getDefault().removeDebugEventListener(this);
	}

	@Override
	public final void handleDebugEvents(DebugEvent[] events) {
		// Each event that passes the filters calls schedule again, so a batch with several
		// matching events makes several schedule calls on the same job.
		for (DebugEvent event : events) {
			if (event.getKind() == DebugEvent.TERMINATE) {
				continue;
			}
			if (event.getKind() != DebugEvent.MODEL_SPECIFIC) {
				continue;
			}
			if (!type.isInstance(event.getSource())) {
				continue;
			}
			refresh();
		}
	}

	private void addMemoryBlockListener() {
		DebugPlugin.getDefault().getMemoryBlockManager().addListener(this);
	}

	private void removeMemoryBlockListener() {
		DebugPlugin.getDefault().getMemoryBlockManager().removeListener(this);
	}

	@Override
	public final void memoryBlocksAdded(IMemoryBlock[] addedBlocks) {
		// Blocks of other types are ignored, and unlike removal, adding blocks does not refresh
		// the view.
		Arrays.stream(addedBlocks).filter(type::isInstance).map(type::cast).forEach(blocks::add);
	}

	@Override
	public final void memoryBlocksRemoved(IMemoryBlock[] removedBlocks) {
		Arrays.stream(removedBlocks).filter(type::isInstance).map(type::cast).forEach(blocks::remove);
		refresh();
	}

	@Override
	public final Viewer createViewer(Composite parent) {
		Viewer viewer = super.createViewer(parent);
		addMemoryBlockListener();
		addDebugEventListener();
		return viewer;
	}

	@Override
	public final void dispose() {
		if (!blocks.isEmpty()) {
			// The layout is saved through the retrieval of whichever block the set yields first;
			// the set defines no order, so with several blocks any one of them may be used.
			blocks.stream().map(MemoryState::getMemoryBlockRetrieval).findFirst().ifPresent(MemoryRetrieval::saveLayout);
			DebugPlugin.getDefault().getMemoryBlockManager().removeMemoryBlocks(blocks.toArray(new IMemoryBlock[blocks.size()]));
		}
		removeDebugEventListener();
		removeMemoryBlockListener();
		super.dispose();
	}

	private void refresh() {
		refresh.schedule();
	}

}
