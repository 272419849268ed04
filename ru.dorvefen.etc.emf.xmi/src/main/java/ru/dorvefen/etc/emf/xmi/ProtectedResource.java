/*
 * Abstract BaseResource whose loading passes input through undecrypted and uses no custom URI or
 * resource handlers, with those choices made final; subclasses must still decide canLoad, which
 * can make doLoad return without reading anything.
 */
package ru.dorvefen.etc.emf.xmi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import org.eclipse.emf.common.util.URI;
import org.xml.sax.InputSource;

public abstract class ProtectedResource extends BaseResource {

	public ProtectedResource() {
		super();
	}

	public ProtectedResource(boolean xmiid) {
		super(xmiid);
	}

	public ProtectedResource(URI uri) {
		super(uri);
	}

	public ProtectedResource(URI uri, boolean xmiid) {
		super(uri, xmiid);
	}

	@Override
	protected final Optional<URIHandler> customUriHandler() {
		return Optional.empty();
	}

	@Override
	protected final Optional<ResourceHandler> customResourceHandler() {
		return Optional.empty();
	}

	@Override
	public final InputStream decrypted(InputStream source) throws IOException {
		return source;
	}

	@Override
	public final InputSource decrypted(InputSource source) throws IOException {
		return source;
	}

}
