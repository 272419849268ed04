/*
 * Reads a resource stored in two layers and returns it as plain XML. First, the stream codec
 * decodes the input against the product public key. Then the result is parsed into a DOM, selected
 * parts are decyphered in place, and the document is serialized back into a pipe whose input side
 * is returned. decrypted(InputSource) delegates to decrypted(InputStream), which runs both stages
 * in order through two in-memory pipes. The configuration decides, per feature and owner, what
 * stays cyphered. Subclasses may override two handler hooks that return empty by default.
 */
package ru.dorvefen.cordon.ltk.emf.xmi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Optional;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.passage.lic.api.io.DigestExpectation;
import org.eclipse.passage.lic.api.io.Hashes;
import org.eclipse.passage.lic.api.io.KeyKeeper;
import org.eclipse.passage.lic.api.io.StreamCodec;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import ru.dorvefen.cordon.ltk.base.cypher.XmlDocumentPartialDecyphering;
import ru.dorvefen.etc.emf.xmi.BaseResource;
import ru.dorvefen.etc.lang.bytes.OutputInputPipeStream;

public abstract class DoubleEncryptedResource extends BaseResource {

	private final KeyKeeper key;
	private final StreamCodec codec;
	private final Hashes hashes;
	/**
	 * Asked by the partial decyphering, per feature and owner, whether a part should be left
	 * cyphered.
	 */
	private final RuntimeCypheredStateConfiguration config;

	public DoubleEncryptedResource(URI uri, KeyKeeper key, StreamCodec codec, Hashes hashes) {
		// Defaults to None, so the predicate never asks to keep any part cyphered.
		this(uri, key, codec, hashes,new RuntimeCypheredStateConfiguration.None());
	}

	public DoubleEncryptedResource(URI uri, KeyKeeper key, StreamCodec codec, Hashes hashes,
			RuntimeCypheredStateConfiguration cyphered) {
		super(uri);
		this.key = key;
		this.codec = codec;
		this.hashes = hashes;
		this.config = cyphered;
	}

	public InputStream decrypted(InputStream input) throws IOException {
		try (	var input_to_raw = new OutputInputPipeStream(2048);
				var raw_to_xml = new OutputInputPipeStream(2048);
				var trustedKey = key.productPublicKey()) {
			// decode

			codec.decode(input, input_to_raw, trustedKey, new DigestExpectation.None());

			// Pushes all decoded bytes into the first pipe before its input side is read by the
			// decyphering stage.
			input_to_raw.flush();

			// decrypt

			decypher(input_to_raw.toInputStream(), raw_to_xml);

			return raw_to_xml.toInputStream();
		}catch (Exception e) {
			// Any failure in decoding, parsing, decyphering or serializing surfaces as an
			// IOException wrapping the cause.
			throw new IOException(e);
		}
		
	}

	public InputSource decrypted(InputSource source) throws IOException {
		// Only byte streams are handled, so a source that carries a character stream is rejected
		// outright.
		if (source.getCharacterStream() != null) {
			throw new UnsupportedOperationException("Cannot decode char stream yet");
		}
		InputSource result = new InputSource();
		// Copying the public and system ids keeps identifier resolution on the new source the same
		// as on the original.
		result.setPublicId(source.getPublicId());
		result.setSystemId(source.getSystemId());
		// XXX convert character stream if provided
		InputStream decoded = decrypted(source.getByteStream());
		result.setByteStream(decoded);
		return result;
	}

	protected Optional<XMLResource.URIHandler> customUriHandler() {
		return Optional.empty();
	}

	protected Optional<XMLResource.ResourceHandler> customResourceHandler() {
		return Optional.empty();
	}

	private void decypher(InputStream input, OutputStream output) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// no DTDs and external entities in the decoded content
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		// Makes parsing fail on any document that contains a DOCTYPE declaration.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true); //$NON-NLS-1$
		Document document = factory.newDocumentBuilder().parse(input);
		// The lambda passes the decyphering callback's two arguments straight through as feature
		// and owner.
		new XmlDocumentPartialDecyphering(key, hashes, (n, o) -> config.keepCyphered(n, o)).apply(document);
		// A default transformer writes the modified DOM to the output as is.
		Transformer tf = TransformerFactory.newInstance().newTransformer();
		tf.transform(new DOMSource(document), new StreamResult(output));
	}
}
