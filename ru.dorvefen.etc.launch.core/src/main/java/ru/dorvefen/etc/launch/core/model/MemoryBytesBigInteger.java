/*
 * Converts a run of debug memory bytes into a non-negative BigInteger, following the given byte
 * order.
 */
package ru.dorvefen.etc.launch.core.model;

import java.math.BigInteger;
import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.debug.core.model.MemoryByte;

public final class MemoryBytesBigInteger implements Supplier<BigInteger> {

	private final MemoryByte[] bytes;
	private final boolean bigendian;

	public MemoryBytesBigInteger(MemoryByte[] memoryBytes, boolean bigendian) {
		this.bytes = Objects.requireNonNull(memoryBytes);
		this.bigendian = bigendian;
	}

	@Override
	public final BigInteger get() {
		if (bytes.length == 0) {
			return BigInteger.ZERO;
		}
		byte[] array = new byte[bytes.length];
		if (bigendian) {
			for (int i = 0; i < array.length; i++) {
				array[i] = bytes[i].getValue();
			}
		} else {
			for (int i = 0; i < array.length; i++) {
				// Little-endian input is reversed so the first memory byte becomes the least
				// significant. For example, bytes 01 02 give 0x0201, which is 513.
				array[array.length - i - 1] = bytes[i].getValue();
			}
		}
		// Signum 1 treats the array as an unsigned magnitude, so a single byte 0xFF gives 255
		// rather than -1.
		return new BigInteger(1, array);
	}

}
