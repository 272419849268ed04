/*
 * Answers whether a given feature of a given owner should stay cyphered at runtime. None never
 * keeps anything cyphered. Included keeps only the pairs registered through its chainable
 * cyphered(owner, feature) method. Note the argument order: registration takes owner first, the
 * query takes feature first.
 */
package ru.dorvefen.cordon.ltk.emf.xmi;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public interface RuntimeCypheredStateConfiguration {

	boolean keepCyphered(String feature, String owner);

	final class None implements RuntimeCypheredStateConfiguration {

		@Override
		public boolean keepCyphered(String feature, String owner) {
			return false;
		}

	}

	final class Included implements RuntimeCypheredStateConfiguration {

		/**
		 * Maps each owner to the set of its features that stay cyphered.
		 */
		private final Map<String, Set<String>> cyphered = new HashMap<>();

		public Included cyphered(String owner, String feature) {
			cyphered.computeIfAbsent(owner, x -> new HashSet<>()).add(feature);
			return this;
		}

		@Override
		public boolean keepCyphered(String feature, String owner) {
			// An owner with no registrations keeps none of its features cyphered.
			if (!cyphered.containsKey(owner)) {
				return false;
			}
			return cyphered.get(owner).contains(feature);
		}

	}

}
