package ru.dorvefen.tests.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.Test;

import ru.dorvefen.etc.emf.xmi.DefaultResource;

/**
 * The example's model files open as the project's DefaultResource through the registered factory.
 */
public final class ExampleResourceFactoryTest {

	@Test
	public void exampleModelLoadsAsDefaultResourceWithItsIndex() {
		Resource loaded = new ResourceSetImpl()
				.getResource(URI.createPlatformPluginURI("ru.dorvefen.example/model/library.rgmx", true), true); //$NON-NLS-1$
		DefaultResource resource = (DefaultResource) loaded;
		EPackage library = (EPackage) resource.getContents().get(0);
		assertEquals("library", library.getName()); //$NON-NLS-1$
		assertSame(library.getEClassifier("Book"), resource.objectFor(5).get()); //$NON-NLS-1$
	}

}
