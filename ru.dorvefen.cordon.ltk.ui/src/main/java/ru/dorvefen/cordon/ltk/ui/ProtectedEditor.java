/*
 * Base for model editors that are gated by a licensed feature. On veto, the subclass's canUse
 * decides. A usable feature allows the editor, and an unusable one adds a page holding a
 * RestrictedControls link and reports a veto.
 */
package ru.dorvefen.cordon.ltk.ui;

import org.eclipse.passage.lic.api.requirements.Feature;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import ru.dorvefen.cordon.ltk.jface.RestrictedControls;
import ru.dorvefen.etc.ui.editor.parts.ModelEditorPart;

public abstract class ProtectedEditor extends ModelEditorPart {

	private final Feature feature;
	private final RestrictedControls restricted;

	public ProtectedEditor(AbstractUIPlugin plugin, Feature feature) {
		super(plugin);
		this.feature = feature;
		this.restricted = new RestrictedControls(feature);
	}

	@Override
	protected final boolean veto() {
		if (canUse(feature)) {
			return false;
		}
		// The index that addPage returns is passed straight on to name the added page.
		setDefaultPageText(addPage(restricted.createLink(getContainer())));
		return true;
	}

	protected abstract boolean canUse(Feature feature);
}
