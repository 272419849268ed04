package ru.dorvefen.loft.rgm.spec.workbench;

/**
 * The identifiers of the specification workbench's parts.
 */
public final class SpecWorkbench {

	public enum Views {

		browser;

		public String id() {
			return "ru.dorvefen.loft.rgm.spec.workbench.views." + name(); //$NON-NLS-1$
		}

	}

}
