/*
 * Checks that Included keeps only the pair it registered: cyphered takes the owner then the
 * feature, while keepCyphered takes the feature then the owner, so swapped or foreign pairs answer
 * false, as does None.
 */
package ru.dorvefen.cordon.ltk.emf.xmi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public final class RuntimeCypheredStateConfigurationTest {

	@Test
	public void includedKeepsOnlyTheRegisteredFeatureOfItsOwner() {
		RuntimeCypheredStateConfiguration config = new RuntimeCypheredStateConfiguration.Included().cyphered("Book", "title");
		assertTrue(config.keepCyphered("title", "Book"));
		assertFalse(config.keepCyphered("Book", "title"));
		assertFalse(config.keepCyphered("title", "Writer"));
		assertFalse(new RuntimeCypheredStateConfiguration.None().keepCyphered("title", "Book"));
	}

}
