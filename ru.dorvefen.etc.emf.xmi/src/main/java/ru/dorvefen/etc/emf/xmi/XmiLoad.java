package ru.dorvefen.etc.emf.xmi;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.SAXXMIHandler;
import org.eclipse.emf.ecore.xmi.impl.XMILoadImpl;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ru.dorvefen.etc.emf.xmi.index.EObjectBounds;

/**
 * Loads XMI and reports, once the document is read, the lines (counted from 0) from the start tag
 * to the end tag of every element that became an object of this resource, inner elements first.
 */
public final class XmiLoad extends XMILoadImpl {

	private final Consumer<Collection<EObjectBounds>> bounds;

	public XmiLoad(XMLHelper helper, Consumer<Collection<EObjectBounds>> bounds) {
		super(helper);
		this.bounds = bounds;
	}

	@Override
	protected DefaultHandler makeDefaultHandler() {
		return new BoundsHandler(resource, helper, options);
	}

	private final class BoundsHandler extends SAXXMIHandler {

		private final Deque<Integer> starts = new ArrayDeque<>();
		private final Map<EObject, int[]> lines = new LinkedHashMap<>();

		BoundsHandler(XMLResource resource, XMLHelper helper, Map<?, ?> options) {
			super(resource, helper, options);
		}

		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes)
				throws SAXException {
			starts.push(line());
			super.startElement(uri, localName, name, attributes);
		}

		@Override
		public void endElement(String uri, String localName, String name) {
			int start = starts.pop();
			// a proxy stands for an object of another resource
			if (types.peek() == OBJECT_TYPE && objects.peekEObject() != null && !objects.peekEObject().eIsProxy()) {
				lines.put(objects.peekEObject(), new int[] { start, line() });
			}
			super.endElement(uri, localName, name);
		}

		@Override
		public void endDocument() {
			super.endDocument();
			// fragments are taken once every object has its container and identifier
			Collection<EObjectBounds> found = new ArrayList<>();
			lines.forEach((object, span) -> found.add(new EObjectBounds(xmlResource.getURIFragment(object), span[0], span[1])));
			bounds.accept(found);
		}

		private int line() {
			return locator.getLineNumber() - 1;
		}

	}

}
