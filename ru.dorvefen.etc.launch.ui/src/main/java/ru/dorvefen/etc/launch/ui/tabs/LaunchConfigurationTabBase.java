/*
 * Base for launch configuration tabs built from blocks. createControl asks the subclass for its
 * blocks, and the debug UI's lifecycle calls are passed to each block in list order. Validation
 * reduces the blocks' statuses to the most severe one, shows it through the prompt, and accepts
 * the configuration unless it is an error. The tab image, if there is one, goes into a registry
 * owned by the tab and is freed on dispose.
 */
package ru.dorvefen.etc.launch.ui.tabs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

import ru.dorvefen.etc.equinox.common.bundle.CreateResourceUrl;
import ru.dorvefen.etc.equinox.common.bundle.ImageIdentity;
import ru.dorvefen.etc.jface.dialogs.DialogPagePrompt;
import ru.dorvefen.etc.jface.fonts.CompositeFontMetrics;
import ru.dorvefen.etc.launch.ui.LaunchConfigurationTabIdentity;

public abstract class LaunchConfigurationTabBase extends AbstractLaunchConfigurationTab {

	private final LaunchConfigurationTabIdentity identity;

	private final List<LaunchConfigurationBlock> blocks = new ArrayList<>();
	private final ImageRegistry images = new ImageRegistry();
	/**
	 * Sends a status to the message area, using the tab's prompt text, the show method and
	 * setErrorMessage.
	 */
	private final DialogPagePrompt prompt;

	public LaunchConfigurationTabBase(LaunchConfigurationTabIdentity identity) {
		this.identity = Objects.requireNonNull(identity);
		this.prompt = new DialogPagePrompt(this::prompt, this::show, this::setErrorMessage);
		// prompt() and image() are called during construction, before subclass fields are
		// initialized, so their results must not depend on those fields.
		setMessage(prompt());
		image().ifPresent(i -> images.put(i.id(), ImageDescriptor.createFromURL(new CreateResourceUrl(i).get())));
	}

	protected abstract String prompt();

	@Override
	public final String getId() {
		return identity.id();
	}

	protected abstract Optional<ImageIdentity> image();

	public final Image getImage() {
		// Looks up the descriptor registered in the constructor by its image id. Without an image
		// the result is null.
		return image().map(ImageIdentity::id).map(images::get).orElse(null);
	}

	@Override
	public final void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayoutFactory.swtDefaults().applyTo(composite);
		composite.setLayout(GridLayoutFactory.swtDefaults().create());
		// Blocks are registered only here, so until createControl runs, every method that passes
		// calls to blocks does nothing.
		this.registerBlocks(createBlocks(composite, new CompositeFontMetrics(parent).get()));
		Dialog.applyDialogFont(composite);
		setControl(composite);
	}

	protected abstract List<LaunchConfigurationBlock> createBlocks(Composite composite, FontMetrics fmetrics);

	private void registerBlocks(List<LaunchConfigurationBlock> blocks) {
		this.blocks.addAll(blocks);
	}

	@Override
	public final void activated(ILaunchConfigurationWorkingCopy workingCopy) {
		// Blocks attach their listeners before the superclass handles activation. Deactivation
		// reverses this order.
		blocks.forEach(b -> b.activate(workingCopy));
		super.activated(workingCopy);
	}

	@Override
	public final void deactivated(ILaunchConfigurationWorkingCopy workingCopy) {
		super.deactivated(workingCopy);
		blocks.forEach(b -> b.deactivate(workingCopy));
	}

	@Override
	public final boolean isValid(final ILaunchConfiguration launchConfig) {
		IStatus status = blocks.stream().map(b -> b.validate(launchConfig))
				.reduce(this::worst).orElse(Status.OK_STATUS);
		prompt.accept(status);
		// A status of ERROR or higher (such as CANCEL) makes the tab invalid. Warnings and
		// information only show their message.
		if (status.getSeverity() < IStatus.ERROR) {
			return true;
		}
		return false;
	}

	private IStatus worst(IStatus s1, IStatus s2) {
		if (s1.getSeverity() >= s2.getSeverity()) {
			return s1;
		} else {
			return s2;
		}
	}

	@Override
	public final boolean canSave() {
		return true;
	}

	protected final void show(String message, int mtype) {
		// Any other type leaves the message area unchanged.
		switch (mtype) {
		case IMessageProvider.NONE:
		case IMessageProvider.INFORMATION:
			setMessage(message);
			break;
		case IMessageProvider.WARNING:
			setWarningMessage(message);
			break;
		case IMessageProvider.ERROR:
			setErrorMessage(message);
			break;
		}
	}

	@Override
	public final void setDefaults(final ILaunchConfigurationWorkingCopy configuration) {
		blocks.forEach(b -> b.restoreDefaults(configuration));
	}

	@Override
	public final void initializeFrom(final ILaunchConfiguration configuration) {
		blocks.forEach(b -> b.initializeFrom(configuration));
	}

	@Override
	public final void performApply(final ILaunchConfigurationWorkingCopy configuration) {
		blocks.forEach(b -> b.performApply(configuration));
	}

	@Override
	public final void dispose() {
		// Frees the images built from the registry's descriptors before the superclass disposes of
		// the tab.
		images.dispose();
		super.dispose();
	}

}
