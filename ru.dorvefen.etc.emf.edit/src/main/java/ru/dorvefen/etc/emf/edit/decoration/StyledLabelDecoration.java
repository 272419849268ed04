package ru.dorvefen.etc.emf.edit.decoration;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.StyledString;

/**
 * Contributed to the "decorations" extension point; appends to the label of an object.
 */
public interface StyledLabelDecoration {

	void decorate(EObject object, StyledString label);

}
