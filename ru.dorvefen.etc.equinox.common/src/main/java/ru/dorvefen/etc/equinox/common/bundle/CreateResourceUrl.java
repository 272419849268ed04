/*
 * Builds, on each get, the platform:/plugin URL of an image inside its bundle, and rethrows
 * MalformedURLException as IllegalStateException.
 */
package ru.dorvefen.etc.equinox.common.bundle;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.function.Supplier;

/**
 * The platform:/plugin URL of an image resource.
 */
public final class CreateResourceUrl implements Supplier<URL> {

	private final ImageIdentity image;

	public CreateResourceUrl(ImageIdentity image) {
		this.image = image;
	}

	@Override
	public URL get() {
		try {
			// Neither part is encoded, so bundle "b" with path "icons/x.png" gives
			// platform:/plugin/b/icons/x.png.
			return new URL(String.format("platform:/plugin/%s/%s", image.bundle().symbolic(), image.path())); //$NON-NLS-1$
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

}
