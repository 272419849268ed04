/*
 * Checks two helpers with plain JUnit 4 and fixed inputs: turning a byte array into a number, and
 * looking an attribute up in a map with a fallback to its metadata default.
 */
package ru.dorvefen.etc.launch.core;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Map;

import org.eclipse.core.runtime.preferences.PreferenceMetadata;
import org.eclipse.debug.core.model.MemoryByte;
import org.junit.Test;

import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeDefined;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeIdentity;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributesMap;
import ru.dorvefen.etc.launch.core.model.MemoryBytesBigInteger;

/**
 * The launch core helpers that need no OSGi: memory bytes as a number, attributes from a plain map.
 */
public final class MemoryAndMapTest {

	/**
	 * Casts each int to a byte, so 0xFF is stored as -1; the positive results below show that the
	 * conversion treats bytes as unsigned.
	 */
	private static MemoryByte[] bytes(int... values) {
		MemoryByte[] bytes = new MemoryByte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = new MemoryByte((byte) values[i]);
		}
		return bytes;
	}

	@Test
	public void memoryBytesAreAnUnsignedNumberInEitherOrder() {
		// With true the first byte is the most significant, with false the last, so both arrays
		// read as 0xFF01 = 255 * 256 + 1 = 65281; an empty array gives zero.
		assertEquals(BigInteger.valueOf(65281), new MemoryBytesBigInteger(bytes(0xFF, 0x01), true).get());
		assertEquals(BigInteger.valueOf(65281), new MemoryBytesBigInteger(bytes(0x01, 0xFF), false).get());
		assertEquals(BigInteger.ZERO, new MemoryBytesBigInteger(bytes(), false).get());
	}

	@Test
	public void mapGivesTheValueOrTheDefault() {
		// An anonymous attribute with id "count" and default 7, so the map lookup can be tested
		// without a launch configuration.
		LaunchAttributeDefined<Integer> count = new LaunchAttributeDefined<>() {

			@Override
			public LaunchAttributeIdentity identity() {
				return () -> "count";
			}

			@Override
			public PreferenceMetadata<Integer> metadata() {
				return new PreferenceMetadata<>(Integer.class, "count", 7, "Count");
			}
		};
		// A stored Integer is returned as is; the String "3" is not converted and gives the
		// default 7, as does a missing key.
		assertEquals(Integer.valueOf(3), new LaunchAttributesMap<>(Map.of("count", 3), count).get());
		assertEquals(Integer.valueOf(7), new LaunchAttributesMap<>(Map.of("count", "3"), count).get());
		assertEquals(Integer.valueOf(7), new LaunchAttributesMap<>(Map.of(), count).get());
	}

}
