/*
 * Exercises three parts of the launch UI against fakes and the live workbench. One faked
 * MemoryState is shared by the rendering lookup and the view test; its retrieval's saveLayout sets
 * the saved flag. The view test adds blocks to the platform's memory block manager and fires debug
 * events through fire. It counts refresh jobs by name, then hides the view and checks what was
 * saved and which blocks remain. The column test builds a presentation from three specifications
 * and checks headers, images and widths, including one unknown id.
 */
package ru.dorvefen.tests.launch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.IMemoryBlockManager;
import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.launch.core.model.MemoryRetrieval;
import ru.dorvefen.etc.launch.core.model.MemoryState;
import ru.dorvefen.etc.launch.ui.LaunchUi;
import ru.dorvefen.etc.launch.ui.memory.FindRenderingType;
import ru.dorvefen.etc.launch.ui.memory.MemoryRenderingIdentity;
import ru.dorvefen.etc.launch.ui.viewmodel.VariableColumnIdentity;
import ru.dorvefen.etc.launch.ui.viewmodel.VariableColumnSpecification;
import ru.dorvefen.etc.launch.ui.viewmodel.VariablesColumnPresentation;
import ru.dorvefen.etc.launch.ui.viewmodel.VariablesPresentationIdentity;
import ru.dorvefen.example.launch.ExampleMemoryVariablesView;
import ru.dorvefen.tests.Ui;

/**
 * Rendering types of a memory block (bound in this bundle's plugin.xml), the example's
 * memory variables view following blocks and their events, the columns of a variables
 * presentation.
 */
public final class MemoryViewsTest {

	/**
	 * Set by the fake's saveLayout; the view test expects it to be true once the view is hidden.
	 */
	private final AtomicBoolean saved = new AtomicBoolean();
	/**
	 * The map keys are method names of the faked type: getMemoryBlockRetrieval returns a faked
	 * MemoryRetrieval whose saveLayout runs the lambda that sets saved.
	 */
	private final MemoryState block = Host.fake(MemoryState.class, Map.of("getMemoryBlockRetrieval",
			Host.fake(MemoryRetrieval.class, Map.of("saveLayout", (Runnable) () -> saved.set(true)))));

	/**
	 * Looks up the rendering type bound to key under the tests bundle's identity for the shared
	 * block and keeps only its id; an empty Optional means no type was found.
	 */
	private Optional<String> rendering(String key) {
		return new FindRenderingType(new MemoryRenderingIdentity(new BundleIdentity("ru.dorvefen.tests"), key), block).get()
				.map(type -> type.getId());
	}

	@Test
	public void renderingTypeIsThePrimaryOrADefaultOne() {
		// The two bound keys resolve to ids prefixed with the tests bundle name; an unbound key
		// such as none gives empty.
		assertEquals(Optional.of("ru.dorvefen.tests.memoryrendering.hex"), rendering("hex"));
		assertEquals(Optional.of("ru.dorvefen.tests.memoryrendering.ascii"), rendering("ascii"));
		assertEquals(Optional.empty(), rendering("none"));
	}

	@Test
	public void viewFollowsItsBlocksAndRefreshesOnTheirEvents() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IViewPart view = page.showView("ru.dorvefen.example.launch.memoryVariables");
		IMemoryBlockManager blocks = DebugPlugin.getDefault().getMemoryBlockManager();
		IMemoryBlock other = Host.fake(IMemoryBlock.class, Map.of());
		AtomicInteger refreshes = new AtomicInteger();
		// Counts each scheduling of a job named after the view class, which is how refreshes are
		// observed here.
		JobChangeAdapter counter = new JobChangeAdapter() {

			@Override
			public void scheduled(IJobChangeEvent event) {
				if (event.getJob().getName().equals(ExampleMemoryVariablesView.class.getName())) {
					refreshes.incrementAndGet();
				}
			}
		};
		Job.getJobManager().addJobChangeListener(counter);
		try {
			blocks.addMemoryBlocks(new IMemoryBlock[] { block, other });
			// Neither a model-specific event from other nor a CHANGE event from block schedules a
			// refresh, so the count stays 0.
			fire(new DebugEvent(other, DebugEvent.MODEL_SPECIFIC), new DebugEvent(block, DebugEvent.CHANGE));
			assertEquals(0, refreshes.get());
			// A model-specific event from block schedules exactly one refresh job.
			fire(new DebugEvent(block, DebugEvent.MODEL_SPECIFIC));
			assertEquals(1, refreshes.get());
			// Hiding the view must both save the layout through the block's retrieval and remove
			// block from the manager, leaving only other.
			page.hideView(view);
			assertTrue(saved.get());
			assertEquals(List.of(other), List.of(blocks.getMemoryBlocks()));
		} finally {
			// Runs even when an assertion fails, so the global job listener and any blocks left in
			// the shared manager do not carry over into other tests.
			Job.getJobManager().removeJobChangeListener(counter);
			blocks.removeMemoryBlocks(blocks.getMemoryBlocks());
		}
	}

	/**
	 * Fires the events and waits until a listener added after the view's has had them.
	 */
	private void fire(DebugEvent... events) {
		// The flag being waited on; it turns true when the throwaway listener below receives the
		// event set.
		AtomicBoolean delivered = new AtomicBoolean();
		IDebugEventSetListener last = set -> delivered.set(true);
		DebugPlugin.getDefault().addDebugEventListener(last);
		DebugPlugin.getDefault().fireDebugEventSet(events);
		Ui.waitFor(delivered::get);
		// Removed after each call so repeated fires do not pile up listeners on the shared
		// DebugPlugin.
		DebugPlugin.getDefault().removeDebugEventListener(last);
	}

	@Test
	public void columnsHeadersImagesAndWidths() {
		// Only name carries an image; value and type use the constructor without one.
		VariableColumnSpecification name = new VariableColumnSpecification(new VariableColumnIdentity("name"), "Name", 120,
				LaunchUi.Images.Obj16.debug);
		VariableColumnSpecification value = new VariableColumnSpecification(new VariableColumnIdentity("value"), "Value", 100);
		VariableColumnSpecification type = new VariableColumnSpecification(new VariableColumnIdentity("type"), "Type", 150);
		ImageRegistry registry = new ImageRegistry();
		// type, the only entry in the second list, is absent from the initial columns checked
		// below; name, the optional argument, is the column whose width at 500 becomes what the
		// others leave.
		VariablesColumnPresentation presentation = new VariablesColumnPresentation(
				new VariablesPresentationIdentity(LaunchUi.qualifier, "vars"), List.of(name, value, type), List.of(type),
				Optional.of(name), registry);
		assertArrayEquals(new String[] { "name", "value", "type" }, presentation.getAvailableColumns());
		assertArrayEquals(new String[] { "name", "value" }, presentation.getInitialColumns());
		assertEquals("Value", presentation.getHeader("value"));
		// An id with no specification, here size, gets an empty header and, below, a width of -1.
		assertEquals("", presentation.getHeader("size"));
		assertNotNull(presentation.getImageDescriptor("name").getImageData(100));
		assertNull(presentation.getImageDescriptor("value"));
		String[] shown = { "name", "value", "type", "size" };
		// Worked numbers: 500 minus value 100 and type 150 leaves 250, more than name's own 120,
		// so 250; at 300 the rest is 50, less than 120, so name keeps 120. The unknown size column
		// adds nothing to the sum.
		assertEquals("the rest", 250, presentation.getInitialColumnWidth("name", 500, shown));
		assertEquals("its own", 120, presentation.getInitialColumnWidth("name", 300, shown));
		assertEquals(100, presentation.getInitialColumnWidth("value", 500, shown));
		assertEquals(-1, presentation.getInitialColumnWidth("size", 500, shown));
		registry.dispose();
	}

}
