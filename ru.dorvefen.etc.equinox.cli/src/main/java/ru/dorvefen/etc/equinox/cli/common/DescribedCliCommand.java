/*
 * Base for CLI commands whose name and description are fixed at construction and returned by final
 * accessors, leaving the rest of CliCommand to subclasses.
 */
package ru.dorvefen.etc.equinox.cli.common;

import ru.dorvefen.etc.equinox.cli.api.CliCommand;

public abstract class DescribedCliCommand implements CliCommand {

	private final String name;
	private final String description;

	public DescribedCliCommand(String name, String description) {
		this.name = name;
		this.description = description;
	}

	@Override
	public final String representation() {
		return name;
	}

	@Override
	public final String description() {
		return description;
	}

}
