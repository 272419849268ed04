package ru.dorvefen.etc.ui.editor.parts;

import java.util.Collection;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Loads the resources again with the resource set's load options, then runs the runnable.
 */
interface ResourceReloader {

	void reloadResources(Collection<Resource> resources, ResourceSet resourceSet, Runnable runnable);

}
