package ru.dorvefen.etc.emf.edit.filter;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * A filter that the user may switch on for the values of the references it is applicable to;
 * contributed to the "filtrations" extension point.
 */
public interface FeatureFiltration extends Filter {

	String id();

	String name();

	boolean applicable(EObject owner, EReference feature);

}
