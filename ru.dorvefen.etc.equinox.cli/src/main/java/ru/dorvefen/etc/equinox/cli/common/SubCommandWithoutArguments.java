/*
 * Base for subcommands taking no arguments, such as the service pack's list, ping and exit; it
 * stores a non-null name and a description whose supplier is a NoArguments instance.
 */
package ru.dorvefen.etc.equinox.cli.common;

import java.util.Objects;

import ru.dorvefen.etc.equinox.cli.api.SubCommand;

public abstract class SubCommandWithoutArguments
		implements SubCommand<SubCommand.NoArguments> {

	protected final String name;
	protected final SubCommand.Description<SubCommand.NoArguments> description;

	protected SubCommandWithoutArguments(String name, String description) {
		this.name = Objects.requireNonNull(name);
		// Each instance gets its own NoArguments object; a null description still fails inside
		// SubCommandDescription.
		this.description = new SubCommandDescription<>(description, new SubCommand.NoArguments());
	}

	@Override
	public String name() {
		return name;
	}

	@Override
	public SubCommand.Description<SubCommand.NoArguments> description() {
		return description;
	}

}
