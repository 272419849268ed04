/*
 * An XMI helper for the given resource that behaves exactly as the library's XMI helper.
 */
package ru.dorvefen.etc.emf.xmi;

import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIHelperImpl;

public final class XmiHelper extends XMIHelperImpl {

	public XmiHelper(XMLResource resource) {
		super(resource);
	}

}
