package ru.dorvefen.etc.emf.edit.provider;

import org.eclipse.emf.edit.provider.StyledString;

/**
 * An adapter type of the item provider adapter factories: the name of an object with the names of
 * its containers, joined by the separator; null when it has none.
 */
public interface QualifiedNameProvider {

	String qualifiedName(Object object, String separator);

	StyledString styledQualifiedName(Object object, String separator);

}
