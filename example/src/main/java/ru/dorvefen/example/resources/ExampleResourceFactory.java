package ru.dorvefen.example.resources;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

import ru.dorvefen.etc.emf.xmi.DefaultResource;

/**
 * Creates the project's default resource for the example's model files (*.rgmx).
 */
public final class ExampleResourceFactory extends ResourceFactoryImpl {

	@Override
	public Resource createResource(URI uri) {
		return new DefaultResource(uri);
	}

}
