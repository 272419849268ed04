/*
 * Checks that a compound resource handler forwards each load and save callback to its handlers in
 * the order they were added, and that revertMigration reaches only the migrating ones. Recording
 * notes each callback as its name followed by the call in the shared list, and Migrating also
 * notes when it is reverted.
 */
package ru.dorvefen.etc.emf.xmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.BasicResourceHandler;
import org.junit.Test;

import ru.dorvefen.etc.emf.migration.MigratingResourceHandler;

/**
 * The compound handler that BaseResource registers.
 */
public final class CompoundResourceHandlerTest {

	private final List<String> calls = new ArrayList<>();

	@Test
	public void forwardsEachCallbackInOrderAndRevertsOnlyMigrations() {
		CompoundResourceHandler compound = new CompoundResourceHandler(new Recording("a"));
		// hasSense is false for a compound built with no handlers.
		assertFalse(new CompoundResourceHandler().hasSense());
		compound.withHandler(new Migrating("b"));
		// Adding the compound to itself leaves no trace in the recorded calls, so it must be
		// ignored rather than forward to itself again.
		compound.withHandler(compound);
		compound.preLoad(null, null, null);
		compound.postLoad(null, null, null);
		compound.preSave(null, null, null);
		compound.postSave(null, null, null);
		compound.revertMigration();
		// a came through the constructor and b later, so each callback reaches a before b; only b,
		// the migrating handler, is reverted.
		assertEquals(List.of("a preLoad", "b preLoad", "a postLoad", "b postLoad", "a preSave", "b preSave", "a postSave",
				"b postSave", "b revert"), calls);
	}

	private class Recording extends BasicResourceHandler {

		private final String name;

		Recording(String name) {
			this.name = name;
		}

		void record(String call) {
			calls.add(name + " " + call);
		}

		@Override
		public void preLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
			record("preLoad");
		}

		@Override
		public void postLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
			record("postLoad");
		}

		@Override
		public void preSave(XMLResource resource, OutputStream outputStream, Map<?, ?> options) {
			record("preSave");
		}

		@Override
		public void postSave(XMLResource resource, OutputStream outputStream, Map<?, ?> options) {
			record("postSave");
		}

	}

	private final class Migrating extends Recording implements MigratingResourceHandler {

		Migrating(String name) {
			super(name);
		}

		@Override
		public void revert() {
			record("revert");
		}

	}

}
