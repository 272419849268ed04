/*
 * Builds the sample Ecore package and moves it through DefaultResource: create makes a fresh
 * package on each call, saved writes one to a file and returns the resource that saved it, and
 * loaded reads the file through a new resource set, so its resource and objects are different from
 * the saved ones.
 */
package ru.dorvefen.etc.emf.xmi;

import java.io.File;
import java.io.IOException;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;

/**
 * An Ecore model (a package, two classes, an attribute and a reference) stored through
 * DefaultResource.
 */
final class SampleModel {

	static EPackage create() {
		EcoreFactory factory = EcoreFactory.eINSTANCE;
		EPackage library = factory.createEPackage();
		library.setName("library");
		library.setNsURI("http://example/library");
		EClass book = factory.createEClass();
		// A Cyrillic class name shows whether the text survives save and load unchanged.
		book.setName("Книга");
		EClass writer = factory.createEClass();
		writer.setName("Writer");
		EAttribute title = factory.createEAttribute();
		title.setName("title");
		title.setEType(EcorePackage.Literals.ESTRING);
		EReference authors = factory.createEReference();
		authors.setName("authors");
		// The reference targets a class of the same package, so after reload it resolves inside
		// the same resource.
		authors.setEType(writer);
		book.getEStructuralFeatures().add(title);
		book.getEStructuralFeatures().add(authors);
		library.getEClassifiers().add(book);
		library.getEClassifiers().add(writer);
		return library;
	}

	static DefaultResource saved(File file) throws IOException {
		DefaultResource resource = new DefaultResource(URI.createFileURI(file.getAbsolutePath()));
		resource.getContents().add(create());
		// Null options leave the resource to its own defaults.
		resource.save(null);
		return resource;
	}

	static DefaultResource loaded(File file) throws IOException {
		// Registers the factory for the rgmx extension in the global registry on each call, so
		// getResource makes a DefaultResource and the cast holds; the registration stays for later
		// tests.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("rgmx", (Resource.Factory) DefaultResource::new);
		return (DefaultResource) new ResourceSetImpl().getResource(URI.createFileURI(file.getAbsolutePath()), true);
	}

}
