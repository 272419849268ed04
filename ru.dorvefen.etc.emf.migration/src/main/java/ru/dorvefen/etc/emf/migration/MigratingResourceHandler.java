package ru.dorvefen.etc.emf.migration;

import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * A resource handler that migrates the content it loads and can undo that migration.
 */
public interface MigratingResourceHandler extends XMLResource.ResourceHandler {

	void revert();

}
