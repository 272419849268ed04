/*
 * Builds the licensing requirement descriptors for the RGM features, one per public method, each
 * as a new DorveFenRequirements.Descriptor. A descriptor holds a dotted identifier, a display
 * name, the release version and a source label. Identifiers are made by nesting the private
 * segment helpers inside rgmId. Product descriptors can also carry one resolved agreement. No
 * state is kept, so every call builds a fresh descriptor and reads the version again.
 */
package ru.dorvefen.loft.rgm.api;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.eclipse.passage.lic.api.agreements.ResolvedAgreement;

import ru.dorvefen.cordon.ltk.base.requirements.DorveFenRequirements;

public final class RgmLicensingRequirements {

	/**
	 * Returns the namespace as its own literal. Feature identifiers do not use it: they take the
	 * separate "loft.rgm." prefix from rgmId.
	 */
	public String namespace() {
		return "ru.dorvefen.loft.rgm"; //$NON-NLS-1$
	}

	public DorveFenRequirements.Descriptor editLibrary() {
		return new DorveFenRequirements.Descriptor(rgmId("edit.library"), "LOFT RGM Edit Library", version(), source()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public DorveFenRequirements.Descriptor viewLibrary() {
		return new DorveFenRequirements.Descriptor(rgmId("view.library"), "LOFT RGM View Library", version(), source()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public DorveFenRequirements.Descriptor editProduct() {
		return editProduct(Optional.empty());
	}

	/**
	 * Optional.of throws NullPointerException on null, so a null agreement fails here rather than
	 * meaning "no agreement". Use the no-argument overload for that case.
	 */
	public DorveFenRequirements.Descriptor editProduct(ResolvedAgreement agreement) {
		return editProduct(Optional.of(agreement));
	}

	/**
	 * An empty Optional gives an empty agreements list, and a present one gives a single-element
	 * list through List::of. This is the constructor form with an agreement list, which the
	 * feature descriptors do not use.
	 */
	public DorveFenRequirements.Descriptor editProduct(Optional<ResolvedAgreement> agreement) {
		return new DorveFenRequirements.Descriptor(rgmId("edit.product"), "LOFT RGM Archivist Product", version(), //$NON-NLS-1$ //$NON-NLS-2$
				agreement.map(List::of).orElse(Collections.emptyList()), source());
	}

	public DorveFenRequirements.Descriptor viewProduct() {
		return viewProduct(Optional.empty());
	}

	public DorveFenRequirements.Descriptor viewProduct(ResolvedAgreement agreement) {
		return viewProduct(Optional.of(agreement));
	}

	/**
	 * Builds the view-side product descriptor with the same agreement handling as editProduct, so
	 * an empty Optional means no agreements.
	 */
	public DorveFenRequirements.Descriptor viewProduct(Optional<ResolvedAgreement> agreement) {
		return new DorveFenRequirements.Descriptor(rgmId("view.product"), "LOFT RGM Peeper Product", version(), //$NON-NLS-1$ //$NON-NLS-2$
				agreement.map(List::of).orElse(Collections.emptyList()), source());
	}

	public DorveFenRequirements.Descriptor cxx14() {
		return new DorveFenRequirements.Descriptor(rgmId("cxx14"), "Import C++ v14 specification", version(), source()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public DorveFenRequirements.Descriptor cxx17() {
		return new DorveFenRequirements.Descriptor(rgmId("cxx17"), "Import C++ v17 specification", version(), source()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public DorveFenRequirements.Descriptor markupEditor() {
		// Traced identifier: editor() gives "editor", markup wraps it as "markup.editor", and
		// rgmId yields "loft.rgm.markup.editor".
		return new DorveFenRequirements.Descriptor(rgmId(markup(editor())), "RGM Markup Editor", version(), source()); //$NON-NLS-1$
	}

	public DorveFenRequirements.Descriptor markupLoad() {
		return new DorveFenRequirements.Descriptor(rgmId(markup(load())), "RGM Markup Load", version(), source()); //$NON-NLS-1$
	}

	public DorveFenRequirements.Descriptor specBrowser() {
		return new DorveFenRequirements.Descriptor(rgmId(spec("browser")), "RGM Specification Browser", version(), source()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public DorveFenRequirements.Descriptor specEditor() {
		return new DorveFenRequirements.Descriptor(rgmId(spec(editor())), "RGM Specification Editor", version(), source()); //$NON-NLS-1$
	}

	public DorveFenRequirements.Descriptor specLoad() {
		return new DorveFenRequirements.Descriptor(rgmId(spec(load())), "RGM Specification Load", version(), source()); //$NON-NLS-1$
	}

	public DorveFenRequirements.Descriptor specLoadEncrypted() {
		// The suffix is added to "load" before the spec prefix, giving
		// "loft.rgm.spec.load.encrypted".
		return new DorveFenRequirements.Descriptor(rgmId(spec(load() + ".encrypted")), "RGM Specification Load for Encrypted Model", version(), source()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public DorveFenRequirements.Descriptor synopsisEditor() {
		return new DorveFenRequirements.Descriptor(rgmId(synopsis(editor())), "RGM Synopsis Editor", version(), source()); //$NON-NLS-1$
	}

	public DorveFenRequirements.Descriptor synopsisLoad() {
		return new DorveFenRequirements.Descriptor(rgmId(synopsis(load())), "RGM Synopsis Load", version(), source()); //$NON-NLS-1$
	}

	private String editor() {
		return "editor"; //$NON-NLS-1$
	}

	private String load() {
		return "load"; //$NON-NLS-1$
	}

	private String spec(String feature) {
		return "spec." + feature; //$NON-NLS-1$
	}

	private String synopsis(String feature) {
		return "synopsis." + feature; //$NON-NLS-1$
	}

	private String markup(String feature) {
		return "markup." + feature; //$NON-NLS-1$
	}

	/**
	 * This is always the outermost step, so every feature identifier starts with "loft.rgm.".
	 */
	private String rgmId(String feature) {
		return "loft.rgm." + feature; //$NON-NLS-1$
	}

	/**
	 * Creates a new RgmRelease on each call, and source() calls this again, so each descriptor
	 * reads the version twice.
	 */
	private String version() {
		return new RgmRelease().get();
	}

	/**
	 * With the current release this yields "RGM 1.0.0 licensing requirements set".
	 */
	private String source() {
		return String.format("RGM %s licensing requirements set", version()); //$NON-NLS-1$
	}
}
