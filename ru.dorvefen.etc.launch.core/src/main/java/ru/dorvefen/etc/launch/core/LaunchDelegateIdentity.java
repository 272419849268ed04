/*
 * Defines launch delegate identities whose id joins the bundle's symbolic name, .launchdelegate.
 * and a key. For example, bundle a.b with key x gives a.b.launchdelegate.x.
 */
package ru.dorvefen.etc.launch.core;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.equinox.common.ContributionIdentity;

public interface LaunchDelegateIdentity extends ContributionIdentity {

	public record Record(

			BundleIdentity bundle, String key

	) implements LaunchDelegateIdentity {

		@Override
		public final String id() {
			return bundle.symbolic() + ".launchdelegate." + key; //$NON-NLS-1$
		}

	}

	static LaunchDelegateIdentity ofKey(BundleIdentity identity, String key) {
		return new LaunchDelegateIdentity.Record(identity, key);
	}

}
