package ru.dorvefen.etc.jface.dialogs;

import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;

/**
 * Shows a validation status on a dialog page: an error (or cancel) status as the error message, a
 * warning or information status as a message of that type, and the page's prompt when all is OK.
 */
public final class DialogPagePrompt implements Consumer<IStatus> {

	private final Supplier<String> prompt;
	private final BiConsumer<String, Integer> show;
	private final Consumer<String> error;

	public DialogPagePrompt(Supplier<String> prompt, BiConsumer<String, Integer> show, Consumer<String> error) {
		this.prompt = Objects.requireNonNull(prompt);
		this.show = Objects.requireNonNull(show);
		this.error = Objects.requireNonNull(error);
	}

	@Override
	public void accept(IStatus status) {
		if (status.matches(IStatus.ERROR | IStatus.CANCEL)) {
			error.accept(status.getMessage());
			return;
		}
		error.accept(null);
		if (status.matches(IStatus.WARNING)) {
			show.accept(status.getMessage(), IMessageProvider.WARNING);
			return;
		}
		// clears an earlier warning
		show.accept(null, IMessageProvider.WARNING);
		if (status.matches(IStatus.INFO)) {
			show.accept(status.getMessage(), IMessageProvider.INFORMATION);
		} else {
			show.accept(prompt.get(), IMessageProvider.NONE);
		}
	}

}
