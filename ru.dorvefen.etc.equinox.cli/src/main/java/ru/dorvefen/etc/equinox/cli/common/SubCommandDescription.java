/*
 * Immutable pair of a command's verbal description and its argument supplier; both must be
 * non-null, and a missing description fails construction with NullPointerException.
 */
package ru.dorvefen.etc.equinox.cli.common;

import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import ru.dorvefen.etc.equinox.cli.api.CliCommandArgument;
import ru.dorvefen.etc.equinox.cli.api.SubCommand;

public final class SubCommandDescription<S extends Supplier<List<CliCommandArgument>>>
		implements SubCommand.Description<S> {

	private final String description;
	private final S arguments;

	public SubCommandDescription(String description, S supplier) {
		this.description = Objects.requireNonNull(description);
		// argument lists can not be null, use NoArguments instances
		this.arguments = Objects.requireNonNull(supplier);
	}

	@Override
	public final String verbal() {
		return description;
	}

	@Override
	public final S arguments() {
		// Returns the supplier itself, not the argument list; callers call get() to obtain the
		// list.
		return arguments;
	}

}
