/*
 * New-file wizard for the extension rgmx with the base name "model". Its initial content is one
 * Ecore package holding a class Item with a single String attribute, name.
 */
package ru.dorvefen.example.editor;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

import ru.dorvefen.etc.equinox.common.bundle.ExtensionIdentity;
import ru.dorvefen.etc.ui.editor.wizards.BaseModelWizard;
import ru.dorvefen.etc.ui.editor.wizards.WizardDomain;

/**
 * Creates an example model file: a package with one class that has a name.
 */
public final class ExampleModelWizard extends BaseModelWizard {

	public ExampleModelWizard() {
		// rgmx is the extension given to the base wizard, and each wizard gets a new WizardDomain.
		super(new ExtensionIdentity("rgmx"), new WizardDomain()); //$NON-NLS-1$
	}

	@Override
	protected String whatItIs() {
		return "Example Model"; //$NON-NLS-1$
	}

	@Override
	protected String baseName() {
		return "model"; //$NON-NLS-1$
	}

	@Override
	protected Collection<EObject> createModelContent() {
		EPackage model = EcoreFactory.eINSTANCE.createEPackage();
		model.setName("model"); //$NON-NLS-1$
		// The namespace URI and prefix identify the package when the model is serialized and
		// loaded back.
		model.setNsURI("http://ru.dorvefen/example/model"); //$NON-NLS-1$
		model.setNsPrefix("model"); //$NON-NLS-1$
		EClass item = EcoreFactory.eINSTANCE.createEClass();
		item.setName("Item"); //$NON-NLS-1$
		EAttribute name = EcoreFactory.eINSTANCE.createEAttribute();
		name.setName("name"); //$NON-NLS-1$
		// ESTRING from the Ecore package types the attribute as java.lang.String.
		name.setEType(EcorePackage.Literals.ESTRING);
		item.getEStructuralFeatures().add(name);
		model.getEClassifiers().add(item);
		// Only the package is returned, because the class and the attribute are its contained
		// children.
		return List.of(model);
	}

}
