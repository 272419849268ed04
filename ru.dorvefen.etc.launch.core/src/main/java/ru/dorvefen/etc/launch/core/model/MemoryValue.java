/*
 * A debug value that may expose its contents as a BigInteger.
 */
package ru.dorvefen.etc.launch.core.model;

import java.math.BigInteger;
import java.util.Optional;

import org.eclipse.debug.core.model.IValue;

public interface MemoryValue extends IValue {

	Optional<BigInteger> bigValue();

}
