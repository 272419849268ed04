package ru.dorvefen.etc.jface.images;

import java.util.Objects;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;

import ru.dorvefen.etc.equinox.common.bundle.CreateResourceUrl;
import ru.dorvefen.etc.equinox.common.bundle.ImageIdentity;

/**
 * Keeps the descriptors of identified images in an image registry, registering each one on its
 * first request.
 */
public final class ImageIdentityRegistry {

	private final ImageRegistry registry;

	public ImageIdentityRegistry(ImageRegistry registry) {
		this.registry = Objects.requireNonNull(registry);
	}

	public ImageDescriptor descriptor(ImageIdentity image) {
		if (registry.getDescriptor(image.id()) == null) {
			registry.put(image.id(), ImageDescriptor.createFromURL(new CreateResourceUrl(image).get()));
		}
		return registry.getDescriptor(image.id());
	}

}
