/*
 * Finds a memory rendering type for a block whose id equals the given identity's id. It tries the
 * block's primary rendering type before its default ones.
 */
package ru.dorvefen.etc.launch.ui.memory;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import org.eclipse.debug.core.model.IMemoryBlock;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.memory.IMemoryRenderingType;

public final class FindRenderingType implements Supplier<Optional<IMemoryRenderingType>> {

	private final MemoryRenderingIdentity id;
	private final IMemoryBlock block;

	public FindRenderingType(MemoryRenderingIdentity id, IMemoryBlock block) {
		this.id = Objects.requireNonNull(id);
		this.block = Objects.requireNonNull(block);
	}

	@Override
	public final Optional<IMemoryRenderingType> get() {
		// The default list is consulted only when the primary type is missing or has another id;
		// the result is empty if neither matches.
		return findPrimary().or(this::findDefault);
	}

	private Optional<IMemoryRenderingType> findPrimary() {
		// ofNullable covers a block with no primary rendering type.
		return Optional //
				.ofNullable(DebugUITools.getMemoryRenderingManager().getPrimaryRenderingType(block)) //
				.filter(this::matches);
	}

	private Optional<IMemoryRenderingType> findDefault() {
		return Arrays
				.stream(DebugUITools.getMemoryRenderingManager().getDefaultRenderingTypes(block))
				.filter(this::matches).findFirst();
	}

	private boolean matches(IMemoryRenderingType type) {
		return id.id().equals(type.getId());
	}

}
