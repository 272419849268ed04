package ru.dorvefen.etc.emf.internal.xmi;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMISaveImpl;

/**
 * Saves XMI with every element on a line of its own, whatever the options say, so that the line
 * index of the reloaded resource can tell the elements apart.
 */
public final class XmiSaveFormattedImpl extends XMISaveImpl {

	public XmiSaveFormattedImpl(XMLHelper helper) {
		super(helper);
	}

	@Override
	protected void init(XMLResource resource, Map<?, ?> options) {
		Map<Object, Object> formatted = new HashMap<>(options);
		formatted.put(XMLResource.OPTION_FORMATTED, Boolean.TRUE);
		super.init(resource, formatted);
	}

}
