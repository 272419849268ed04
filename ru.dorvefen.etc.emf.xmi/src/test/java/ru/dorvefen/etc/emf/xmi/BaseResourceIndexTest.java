/*
 * Saves the sample model to a temporary file, keeps its lines and loads it back, then checks the
 * line index against that text: objectFor and locationOf agree with where elements start,
 * recomputeIndex follows edits made to the file, FindObject maps a character offset to its object,
 * and IndexedEObjectLocation answers only for objects held in an indexed resource.
 */
package ru.dorvefen.etc.emf.xmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Optional;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ru.dorvefen.etc.emf.xmi.index.FindObject;
import ru.dorvefen.etc.emf.xmi.index.IndexedEObjectLocation;

/**
 * The line index that a load of DefaultResource builds.
 */
public final class BaseResourceIndexTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file;
	private List<String> lines;
	private DefaultResource loaded;
	private EClass book;

	@Before
	public void load() throws Exception {
		file = folder.newFile("model.rgmx");
		SampleModel.saved(file);
		lines = Files.readAllLines(file.toPath());
		loaded = SampleModel.loaded(file);
		book = (EClass) ((EPackage) loaded.getContents().get(0)).getEClassifier("Книга");
	}

	/**
	 * Index, from 0, of the first line containing the text, which matches the 0-based lines of the
	 * index; fails the test when no line has it.
	 */
	private int line(String text) {
		for (int i = 0; i < lines.size(); i++) {
			if (lines.get(i).contains(text)) {
				return i;
			}
		}
		throw new AssertionError(text);
	}

	@Test
	public void objectForAndLocationOfAgreeWithTheLines() {
		assertSame(book, loaded.objectFor(line("name=\"Книга\"")).get());
		assertEquals(Optional.of(line("name=\"Книга\"")), loaded.locationOf(book));
		// the nested eType element of the attribute is a proxy: its line answers the attribute
		assertSame(book.getEStructuralFeature("title"), loaded.objectFor(line("#//EString")).get());
		// Just past the authors reference, the innermost element still open is the book's, so the
		// book answers.
		assertSame(book, loaded.objectFor(line("name=\"authors\"") + 1).get());
		// The last line closes the package, the outermost object.
		assertSame(loaded.getContents().get(0), loaded.objectFor(lines.size() - 1).get());
		assertFalse(loaded.objectFor(0).isPresent());
	}

	@Test
	public void recomputeIndexFollowsTheChangedFile() throws Exception {
		int before = line("name=\"Книга\"");
		lines.add(1, "<!-- one -->");
		lines.add(1, "<!-- two -->");
		Files.write(file.toPath(), lines);
		loaded.recomputeIndex(loaded);
		// The index is rebuilt in a background job, so the test waits until the job manager is
		// idle before checking it.
		while (!Job.getJobManager().isIdle()) {
			Thread.sleep(10);
		}
		// Two lines inserted near the top shift the book down by two, e.g. from line n to line n +
		// 2.
		assertEquals(Optional.of(before + 2), loaded.locationOf(book));
		assertSame(book, loaded.objectFor(before + 2).get());
	}

	@Test
	public void findObjectMapsACharacterToItsObject() throws Exception {
		String text = Files.readString(file.toPath());
		FindObject find = new FindObject(text::lines, loaded);
		assertSame(book, find.apply(text.indexOf("name=\"Книга\"")).get());
		// A negative offset lies before the text, so no object answers.
		assertFalse(find.apply(-1).isPresent());
	}

	@Test
	public void indexedEObjectLocationAnswersOnlyForIndexedResources() {
		IndexedEObjectLocation location = new IndexedEObjectLocation();
		assertEquals(Optional.of(line("name=\"Книга\"")), location.apply(book));
		EClass plain = EcoreFactory.eINSTANCE.createEClass();
		assertFalse(location.apply(plain).isPresent());
		new XMIResourceImpl(URI.createURI("plain.xmi")).getContents().add(plain);
		// Holding the object in a plain XMI resource is not enough; only an indexed resource keeps
		// lines.
		assertFalse(location.apply(plain).isPresent());
	}

}
