/*
 * Configures an XMI resource so that loading records unknown features, defers IDREF resolution and
 * runs a chain of resource handlers, while saving writes UTF-8 through a formatted XMI writer with
 * a URI handler in place. Loading passes the input through subclass decryption and stops early
 * when the subclass refuses to load. The load parser reports object bounds to a BaseResourceIndex
 * owned by this resource, which then answers offset-to-object and object-to-offset queries.
 * Subclasses supply canLoad, decryption and optional custom URI and resource handlers.
 */
package ru.dorvefen.etc.emf.xmi;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.XMLHelper;
import org.eclipse.emf.ecore.xmi.XMLLoad;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.XMLSave;
import org.eclipse.emf.ecore.xmi.impl.URIHandlerImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLHelperImpl;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import ru.dorvefen.etc.emf.internal.xmi.XmiSaveFormattedImpl;
import ru.dorvefen.etc.emf.migration.MigrationPlugin;
import ru.dorvefen.etc.emf.migration.api.MigratingResource;
import ru.dorvefen.etc.emf.xmi.format.XmiResourceFormatted;
import ru.dorvefen.etc.emf.xmi.index.XmiResourceIndexed;
import ru.dorvefen.etc.emf.xmi.protection.XmiResourceEncrypted;
import ru.dorvefen.etc.emf.xmi.protection.XmiResourceProtected;

public abstract class BaseResource extends XMIResourceImpl
		implements XmiResourceFormatted, XmiResourceIndexed, XmiResourceProtected, XmiResourceEncrypted, MigratingResource {

	/**
	 * Written into every save's options by ensureEncodingForced, whatever encoding the caller
	 * asked for.
	 */
	private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$

	/**
	 * Chosen at construction (true in the constructors without the flag) and only read back
	 * through useUUIDs.
	 */
	private final boolean uuids;
	/**
	 * Fed by XmiLoad during parsing; the index keeps a reference to this resource to turn URI
	 * fragments back into objects.
	 */
	private final BaseResourceIndex index = new BaseResourceIndex(this);
	
	protected BaseResource() {
		this(true);
	}

	protected BaseResource(boolean xmiid) {
		super();
		// An intrinsic ID map must exist so that getIDToEObjectMap in setID can see IDs already in
		// use.
		setIntrinsicIDToEObjectMap(new HashMap<String, EObject>());
		this.uuids = xmiid;
	}

	protected BaseResource(URI uri) {
		this(uri, true);
	}

	protected BaseResource(URI uri, boolean xmiid) {
		super(uri);
		setIntrinsicIDToEObjectMap(new HashMap<String, EObject>());
		this.uuids = xmiid;
	}

	@Override
	protected final void init() {
		super.init();
		
		// The default load options map is edited in place, so these entries apply to every later
		// load that does not override them.
		Map<Object, Object> options = getDefaultLoadOptions();
		options.put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
		options.put(XMLResource.OPTION_DEFER_IDREF_RESOLUTION, Boolean.TRUE);
		
		customUriHandler()
			.ifPresent(h -> {
				options.put(XMLResource.OPTION_URI_HANDLER, h);
			});
		
		// The migration service's handler, when present, is added before any custom one, so it
		// runs first in every pre and post callback.
		CompoundResourceHandler handler = resourceHandler();
		// With no delegates the option is left unset rather than installing a handler that would
		// do nothing.
		if (handler.hasSense()) {
			options.put(XMLResource.OPTION_RESOURCE_HANDLER, handler);	
		}
	}

	private CompoundResourceHandler resourceHandler() {
		CompoundResourceHandler handler = new CompoundResourceHandler();
		MigrationPlugin
			.instance()
			.migrationService()
			.ifPresent(migration -> handler.withHandler(migration.resourceHandler()));
		customResourceHandler().ifPresent(handler::withHandler);
		return handler;
	}
	
	@Override
	public final void setID(EObject eObject, String id) {
		// Only a non-null id that is already mapped is replaced; e.g. a second object arriving
		// with id "a1" gets a fresh UUID while the first keeps "a1".
		if (id != null && getIDToEObjectMap().get(id) != null) {
			// do not bother about conflicting intrinsic IDs
			super.setID(eObject, EcoreUtil.generateUUID());
		} else {
			super.setID(eObject, id);
		}
	}

	@Override
	protected final XMLSave createXMLSave() {
		// Uses XmiHelper through createXMLHelper, unlike the options variant below.
		return new XmiSaveFormattedImpl(createXMLHelper());
	}

	@Override
	protected final XMLSave createXMLSave(Map<?, ?> options) {
		// Callers opt out of the formatted writer with the string key "SUPPRESS_XMI" set to
		// Boolean.TRUE; any other value, or null options, keeps the formatted save.
		if (options != null && Boolean.TRUE.equals(options.get("SUPPRESS_XMI"))) { //$NON-NLS-1$
			return super.createXMLSave(options);
		}
		// Here the writer gets a plain XMLHelperImpl rather than XmiHelper.
		return new XmiSaveFormattedImpl(new XMLHelperImpl(this));
	}

	@Override
	public final void save(Map<?, ?> options) throws IOException {
		// Working on a copy leaves the caller's map untouched and lets null options be treated as
		// empty.
		final Map<Object, Object> safe = options == null ? new HashMap<>() : new HashMap<>(options);
		ensureUriHandlerSet(safe);
		ensureEncodingForced(safe);
		super.save(safe);
	}
	
	@Override
	public final void recomputeIndex(Resource target) {
		index.recomputeIndex(target);
	}
	
	@Override
	public final Map<Object, Object> getDefaultSaveOptions() {
		// A fresh copy is returned on each call, so changes made to the result do not reach the
		// superclass's default map; the URI handler is filled in on the copy.
		Map<Object, Object> options = new HashMap<>(super.getDefaultSaveOptions());
		ensureUriHandlerSet(options);
		return options;
	}

	@Override
	protected final XMLLoad createXMLLoad() {
		// The index's broadcast method is the callback through which bounds found during parsing
		// reach the index and its listeners.
		return new XmiLoad(createXMLHelper(), index::broadcast);
	}

	@Override
	public final void doLoad(InputSource inputSource, Map<?, ?> options) throws IOException {
		// When the subclass refuses, the call returns without reading the input and the resource
		// stays as it was.
		if (!canLoad()) {
			return;
		}
		// The subclass decrypts the input before the superclass parses it.
		super.doLoad(decrypted(inputSource), options);
	}

	@Override
	public final void doLoad(InputStream inputStream, Map<?, ?> options) throws IOException {
		if (!canLoad()) {
			return;
		}
		super.doLoad(decrypted(inputStream), options);
	}

	@Override
	public final void doLoad(Node node, Map<?, ?> options) throws IOException {
		if (!canLoad()) {
			return;
		}
		// A DOM node is already parsed, so no decryption step is applied here.
		super.doLoad(node, options);
	}

	@Override
	protected final XMLHelper createXMLHelper() {
		return new XmiHelper(this);
	}

	protected final boolean useUUIDs() {
		return uuids;
	}

	@Override
	public Optional<EObject> objectFor(int location) {
		return index.objectFor(location);
	}

	@Override
	public Optional<Integer> locationOf(EObject object) {
		return index.locationOf(object);
	}
	
	@Override
	public void addIndexReadyListener(IndexReadyListener listener) {
		index.addIndexReadyListener(listener);
	}

	@Override
	public void removeIndexReadyListener(IndexReadyListener listener) {
		index.removeIndexReadyListener(listener);
	}

	private void ensureEncodingForced(Map<Object, Object> safe) {
		// The remapping keeps the new value, so a caller's "ISO-8859-1" is overwritten with UTF-8
		// and an absent key is added.
		safe.merge(XMLResource.OPTION_ENCODING, UTF_8, (before, after) -> after);
	}

	private final void ensureUriHandlerSet(Map<Object, Object> options) {
		XMLResource.URIHandler uriHandler = customUriHandler()
				.orElse(new URIHandlerImpl.AbsoluteCrossBundleAware());
		// An existing handler of the same class, or a subclass of it, is kept; e.g. a caller-set
		// AbsoluteCrossBundleAware stays, while a missing entry (null) or a handler of an
		// unrelated class is replaced.
		if (uriHandler.getClass().isInstance(options.get(XMLResource.OPTION_URI_HANDLER))) {
			return;
		}
		options.put(XMLResource.OPTION_URI_HANDLER, uriHandler);
	}

	/**
	 * Empty means saves use the default handler and no URI handler is added to the load options.
	 */
	protected abstract Optional<XMLResource.URIHandler> customUriHandler();
	
	/**
	 * A present handler is appended after the migration handler in the compound chain.
	 */
	protected abstract Optional<XMLResource.ResourceHandler> customResourceHandler();
	
}
