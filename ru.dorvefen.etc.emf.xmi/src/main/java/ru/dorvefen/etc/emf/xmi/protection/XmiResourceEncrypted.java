package ru.dorvefen.etc.emf.xmi.protection;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;

/**
 * A resource whose stored content is turned into plain XMI before it is parsed.
 */
public interface XmiResourceEncrypted {

	InputStream decrypted(InputStream source) throws IOException;

	InputSource decrypted(InputSource source) throws IOException;

}
