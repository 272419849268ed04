/*
 * A feature filter, offered only for the super types reference of EClass, whose test keeps every
 * candidate except abstract classes.
 */
package ru.dorvefen.example.edit;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;

import ru.dorvefen.etc.emf.edit.filter.FeatureFiltration;

/**
 * Offered for the super types of a class: hides the abstract classes.
 */
public final class HideAbstractClasses implements FeatureFiltration {

	@Override
	public String id() {
		return "ru.dorvefen.example.edit.hideAbstract"; //$NON-NLS-1$
	}

	@Override
	public String name() {
		return "Hide abstract classes"; //$NON-NLS-1$
	}

	@Override
	public boolean applicable(EObject owner, EReference feature) {
		return feature == EcorePackage.Literals.ECLASS__ESUPER_TYPES;
	}

	@Override
	public boolean test(Object candidate) {
		// Candidates that are not classes pass the test, so only EClasses flagged abstract are
		// hidden.
		return !(candidate instanceof EClass type && type.isAbstract());
	}

}
