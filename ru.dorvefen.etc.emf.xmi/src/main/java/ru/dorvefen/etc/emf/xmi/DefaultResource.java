/*
 * Concrete BaseResource that loads any input as plain XMI: canLoad is always true, no custom URI
 * or resource handlers are supplied, and both decrypted variants return their argument unchanged,
 * so only the migration handler, if present, joins the handler chain.
 */
package ru.dorvefen.etc.emf.xmi;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import org.eclipse.emf.common.util.URI;
import org.xml.sax.InputSource;

public final class DefaultResource extends BaseResource {

	public DefaultResource() {
		super();
	}

	public DefaultResource(boolean xmiid) {
		super(xmiid);
	}

	public DefaultResource(URI uri) {
		super(uri);
	}

	public DefaultResource(URI uri, boolean xmiid) {
		super(uri, xmiid);
	}

	@Override
	public boolean canLoad() {
		return true;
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
	public InputStream decrypted(InputStream source) throws IOException {
		return source;
	}
	
	@Override
	public InputSource decrypted(InputSource source) throws IOException {
		return source;
	}

}
