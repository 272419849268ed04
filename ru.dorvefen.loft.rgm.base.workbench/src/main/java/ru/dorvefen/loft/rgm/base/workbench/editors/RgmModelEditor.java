/*
 * Abstract base for model editors that adds domain lookup and licensing to the protected editor.
 * It resolves the editing domain through a workbench service keyed by the plugin's platform URI.
 * It names diagnostics after the bundle, and it hands feature checks to the RGM license
 * protection.
 */
package ru.dorvefen.loft.rgm.base.workbench.editors;

import org.eclipse.emf.common.util.URI;
import org.eclipse.passage.lic.api.requirements.Feature;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import ru.dorvefen.cordon.ltk.ui.ProtectedEditor;
import ru.dorvefen.etc.emf.edit.domain.EditingDomainResolution;
import ru.dorvefen.etc.emf.edit.domain.EtcEditingDomain;
import ru.dorvefen.loft.rgm.library.protection.RgmLicenseProtection;

public abstract class RgmModelEditor extends ProtectedEditor {

	public RgmModelEditor(AbstractUIPlugin plugin, Feature feature) {
		super(plugin, feature);
	}
	
	@Override
	protected final EtcEditingDomain obtainEditingDomain() {
		// The key is a platform plugin URI built from the bundle's symbolic name; the false flag
		// means the name is not percent-encoded.
		return PlatformUI.getWorkbench().getService(EditingDomainResolution.class)
				.domain(URI.createPlatformPluginURI(plugin.getBundle().getSymbolicName(), false));
	}

	@Override
	protected String diagnosticSource() {
		return plugin.getBundle().getSymbolicName();
	}

	@Override
	protected boolean canUse(Feature feature) {
		return new RgmLicenseProtection().canUse(feature);
	}
	
}
