/*
 * Adapter factory that answers QualifiedNameProvider for Ecore objects; every target gets the same
 * adapter, which keeps no state. The adapter builds a name path by walking eContainer from the
 * object up to the root and keeping the name of each named element on the way. qualifiedName joins
 * the path with the separator, and styledQualifiedName shows the containers' part in the qualifier
 * style and the object's own name plain.
 */
package ru.dorvefen.example.edit;

import java.util.LinkedList;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.provider.StyledString;

import ru.dorvefen.etc.emf.edit.provider.QualifiedNameProvider;

/**
 * Registered for the Ecore package: the qualified name of a named element of an Ecore model is the
 * path of names from its root package.
 */
public final class EcoreQualifiedNames extends AdapterFactoryImpl {

	/**
	 * One shared adapter serves every notifier, because it reads only its argument and never its
	 * target.
	 */
	private final Names names = new Names();

	@Override
	public boolean isFactoryForType(Object type) {
		// The package check lets a composed factory choose this factory for Ecore objects, and the
		// type check lets adapt ask it for the provider.
		return type == QualifiedNameProvider.class || type == EcorePackage.eINSTANCE;
	}

	@Override
	protected Adapter createAdapter(Notifier target) {
		return names;
	}

	private static final class Names extends AdapterImpl implements QualifiedNameProvider {

		@Override
		public boolean isAdapterForType(Object type) {
			return type == QualifiedNameProvider.class;
		}

		@Override
		public String qualifiedName(Object object, String separator) {
			LinkedList<String> path = path(object);
			// An object that is not an EObject, or that has no named element up its containment
			// chain, gives null rather than an empty string.
			return path.isEmpty() ? null : String.join(separator, path);
		}

		@Override
		public StyledString styledQualifiedName(Object object, String separator) {
			LinkedList<String> path = path(object);
			if (path.isEmpty()) {
				return null;
			}
			// Example: for attribute name in class Item in package model, with separator ".", the
			// result is "model." and "Item." in the qualifier style followed by plain "name".
			String name = path.removeLast();
			StyledString styled = new StyledString();
			path.forEach(container -> styled.append(container + separator, StyledString.Style.QUALIFIER_STYLER));
			return styled.append(name);
		}

		private LinkedList<String> path(Object object) {
			LinkedList<String> path = new LinkedList<>();
			// Names are added at the front while climbing, so the list reads root first;
			// containers that are not named elements are skipped, and a null name becomes the text
			// "null".
			for (EObject element = object instanceof EObject start ? start : null; element != null; element = element
					.eContainer()) {
				if (element instanceof ENamedElement named) {
					path.addFirst(String.valueOf(named.getName()));
				}
			}
			return path;
		}

	}

}
