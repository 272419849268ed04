/*
 * Base for subcommands whose arguments come from a supplier of type S; it stores a non-null name
 * and wraps the description text and supplier in a SubCommandDescription, leaving execution to
 * subclasses.
 */
package ru.dorvefen.etc.equinox.cli.common;

import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import ru.dorvefen.etc.equinox.cli.api.CliCommandArgument;
import ru.dorvefen.etc.equinox.cli.api.SubCommand;

public abstract class SubCommandWithArguments<S extends Supplier<List<CliCommandArgument>>>
		implements SubCommand<S> {

	protected final String name;
	protected final SubCommand.Description<S> description;

	protected SubCommandWithArguments(String name, String description, S supplier) {
		this.name = Objects.requireNonNull(name);
		// A null description or supplier throws here, through SubCommandDescription's checks.
		this.description = new SubCommandDescription<>(description, supplier);
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public SubCommand.Description<S> description() {
		return description;
	}

}
