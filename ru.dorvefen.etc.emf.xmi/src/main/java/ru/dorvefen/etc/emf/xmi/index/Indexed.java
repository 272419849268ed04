package ru.dorvefen.etc.emf.xmi.index;

import java.util.Optional;

import org.eclipse.emf.ecore.EObject;

/**
 * Finds the object whose element spans the given line (counted from 0) of the stored content.
 */
public interface Indexed {

	Optional<EObject> objectFor(int location);

}
