/*
 * Defines launch mode identities that carry a bundle, a key and an id.
 */
package ru.dorvefen.etc.launch.core;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.equinox.common.ContributionIdentity;

public interface LaunchModeIdentity extends ContributionIdentity {

	String key();

	public record Record(

			BundleIdentity bundle, String key, String id

	) implements LaunchModeIdentity {

		/**
		 * Reuses the key as the id, so ofKey(bundle, "debug") has the id debug with no bundle
		 * prefix.
		 */
		public Record(BundleIdentity identity, String key) {
			this(identity, key, key);
		}

	}

	static LaunchModeIdentity ofKey(BundleIdentity identity, String key) {
		return new LaunchModeIdentity.Record(identity, key);
	}

}
