/*
 * Saves and reloads the sample model through DefaultResource and checks what it adds to plain XMI:
 * UTF-8 output whatever encoding the caller asks for, with the caller's map left unchanged, a
 * cross-bundle aware absolute URI handler in the default save options, a duplicated identifier
 * replaced on load, and no content when a protected resource refuses to load.
 */
package ru.dorvefen.etc.emf.xmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.URIHandlerImpl;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An Ecore model saved and loaded through DefaultResource.
 */
public final class DefaultResourceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void roundTripIsUtf8AndLeavesTheCallersOptionsAlone() throws Exception {
		File file = folder.newFile("model.rgmx");
		DefaultResource resource = new DefaultResource(URI.createFileURI(file.getAbsolutePath()));
		resource.getContents().add(SampleModel.create());
		// The caller asks for ISO-8859-1, yet the file must start with a UTF-8 declaration and
		// hold the Cyrillic name when read as UTF-8.
		Map<Object, Object> options = new HashMap<>(Map.of(XMLResource.OPTION_ENCODING, "ISO-8859-1"));
		resource.save(options);
		// Compared after the save to show that save left the caller's map as it was.
		assertEquals(Map.of(XMLResource.OPTION_ENCODING, "ISO-8859-1"), options);
		String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
		assertTrue(text.contains("name=\"Книга\""));
		assertTrue(resource.getDefaultSaveOptions().get(XMLResource.OPTION_URI_HANDLER) instanceof URIHandlerImpl.AbsoluteCrossBundleAware);

		EPackage reloaded = (EPackage) SampleModel.loaded(file).getContents().get(0);
		EClass book = (EClass) reloaded.getEClassifier("Книга");
		// The string type resolves to the Ecore literal itself and the reference type to the
		// reloaded Writer, so references both outside and inside the file survive the round trip.
		assertSame(EcorePackage.Literals.ESTRING, book.getEStructuralFeature("title").getEType());
		assertSame(reloaded.getEClassifier("Writer"), ((EReference) book.getEStructuralFeature("authors")).getEReferenceType());
	}

	@Test
	public void clashingIdIsReplacedByAGeneratedOne() throws Exception {
		File file = folder.newFile("model.rgmx");
		DefaultResource saved = SampleModel.saved(file);
		EPackage library = (EPackage) saved.getContents().get(0);
		String book = saved.getID(library.getEClassifier("Книга"));
		String writer = saved.getID(library.getEClassifier("Writer"));
		// Writes the book's identifier in place of the writer's, so two elements of the file share
		// one identifier.
		Files.writeString(file.toPath(), Files.readString(file.toPath()).replace(writer, book));

		// the first element keeps the identifier, the later one gets another
		DefaultResource loaded = SampleModel.loaded(file);
		EPackage reloaded = (EPackage) loaded.getContents().get(0);
		assertEquals(book, loaded.getID(reloaded.getEClassifier("Книга")));
		String replaced = loaded.getID(reloaded.getEClassifier("Writer"));
		assertNotNull(replaced);
		assertNotEquals(book, replaced);
	}

	@Test
	public void protectedResourceThatCannotLoadStaysEmpty() throws Exception {
		File file = folder.newFile("model.rgmx");
		SampleModel.saved(file);
		// An anonymous subclass whose canLoad is false, to exercise the refusing path.
		ProtectedResource refusing = new ProtectedResource(URI.createFileURI(file.getAbsolutePath())) {

			@Override
			public boolean canLoad() {
				return false;
			}
		};
		// Load runs with null options; with canLoad false the contents stay empty.
		refusing.load(null);
		assertTrue(refusing.getContents().isEmpty());
		assertFalse(refusing.objectFor(2).isPresent());
	}

}
