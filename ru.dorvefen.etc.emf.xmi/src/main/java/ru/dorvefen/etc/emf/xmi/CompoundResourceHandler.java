/*
 * Fans each EMF resource handler callback out to an ordered list of delegates, which BaseResource
 * fills with the migration handler and then any custom handler. Delegates can be appended after
 * construction, and revertMigration reaches only those that are migration handlers.
 */
package ru.dorvefen.etc.emf.xmi;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.XMLResource.ResourceHandler;

import ru.dorvefen.etc.emf.migration.MigratingResourceHandler;

public final class CompoundResourceHandler implements ResourceHandler {

	private final List<ResourceHandler> delegates;

	public CompoundResourceHandler(ResourceHandler... delegates) {
		this(Arrays.asList(delegates));
	}

	public CompoundResourceHandler(Collection<ResourceHandler> delegates) {
		// Copied into an ArrayList because Arrays.asList from the varargs constructor is
		// fixed-size and withHandler must be able to add.
		this.delegates = new ArrayList<>(delegates);
	}

	public void withHandler(ResourceHandler delegate) {
		this.delegates.add(delegate);
	}

	/**
	 * False when no delegate was added; BaseResource then leaves the resource handler option
	 * unset.
	 */
	public boolean hasSense() {
		return !delegates.isEmpty();
	}

	@Override
	public void preLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
		// Dropping itself from the list before iterating keeps a compound that was added to its
		// own delegates from calling back into this method without end; the other three callbacks
		// do the same.
		delegates.remove(this);
		for (ResourceHandler handler : delegates) {
			handler.preLoad(resource, inputStream, options);
		}
	}

	@Override
	public void postLoad(XMLResource resource, InputStream inputStream, Map<?, ?> options) {
		delegates.remove(this);
		for (ResourceHandler handler : delegates) {
			handler.postLoad(resource, inputStream, options);
		}
	}

	@Override
	public void preSave(XMLResource resource, OutputStream outputStream, Map<?, ?> options) {
		delegates.remove(this);
		for (ResourceHandler handler : delegates) {
			handler.preSave(resource, outputStream, options);
		}
	}

	@Override
	public void postSave(XMLResource resource, OutputStream outputStream, Map<?, ?> options) {
		delegates.remove(this);
		for (ResourceHandler handler : delegates) {
			handler.postSave(resource, outputStream, options);
		}
	}

	public void revertMigration() {
		delegates
			.stream()
			.filter(MigratingResourceHandler.class::isInstance)
			.map(MigratingResourceHandler.class::cast)
			.forEach(MigratingResourceHandler::revert);
	}

}
