/*
 * Defines launch configuration type identities whose id joins the bundle's symbolic name,
 * .launchconfigurationtype. and a key. For example, bundle a.b with key x gives
 * a.b.launchconfigurationtype.x.
 */
package ru.dorvefen.etc.launch.core;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.equinox.common.ContributionIdentity;

public interface LaunchConfigurationTypeIdentity extends ContributionIdentity {

	public record Record(

			BundleIdentity bundle, String key

	) implements LaunchConfigurationTypeIdentity {

		@Override
		public final String id() {
			return bundle.symbolic() + ".launchconfigurationtype." + key; //$NON-NLS-1$
		}

	}

	static LaunchConfigurationTypeIdentity ofKey(BundleIdentity identity, String key) {
		return new LaunchConfigurationTypeIdentity.Record(identity, key);
	}

}
