/*
 * Names a memory access kind by a string key; as a record, two identities with equal keys are
 * equal.
 */
package ru.dorvefen.etc.launch.core.model;

public record MemoryAccessIdentity(

		String key

) {

}
