/*
 * Runs an Equinox application as a command dispatcher. The first launch argument names a command,
 * which is looked up among the subclass's commands plus a built-in help command. The matching
 * command is executed with the full argument list and the subclass's input/output, and its exit
 * code becomes the application's return value.
 */
package ru.dorvefen.etc.equinox.cli.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.osgi.util.NLS;

import ru.dorvefen.etc.equinox.cli.api.output.CliInputOutput;
import ru.dorvefen.etc.equinox.internal.cli.api.HelpCommand;
import ru.dorvefen.etc.equinox.internal.cli.api.ListGivenArguments;

public abstract class CliApplication implements IApplication {

	@Override
	public final Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get("application.args");
		// Index 0 keeps the command name; ListGivenArguments starts its option search at index 1,
		// so the name is never read as an option.
		List<String> list = Stream.of(args).toList();
		if (list.size() == 0) {
			throw new UnsupportedOperationException("Application-as-command not supported yet.");
		} else {
			String name = list.get(0);
			// findFirst picks the earliest match, so among duplicate representations the one
			// earlier in commands() wins, and a subclass command named "--help" is chosen over the
			// built-in one.
			CliCommand found = complete().stream().filter(command -> command.representation().equals(name)).findFirst()
					.orElseThrow(() -> new UnsupportedOperationException(NLS.bind("Unknown command: {0}", name)));
			return found.execute(new ListGivenArguments(list), io()).raw();
		}
	}

	@Override
	public final void stop() {
		// may do nothing
	}

	protected abstract Collection<CliCommand> commands();

	protected abstract CliInputOutput io();

	private Collection<CliCommand> complete() {
		ArrayList<CliCommand> list = new ArrayList<>(commands());
		// The help command receives the very list it is added to, so its listing includes itself.
		list.add(new HelpCommand(list));
		return list;
	}

}
