/*
 * Launch configuration tab of the listing type, holding one block of check boxes, titled Output,
 * for the detailed and hidden flags.
 */
package ru.dorvefen.example.launch;

import java.util.List;
import java.util.Optional;

import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.widgets.Composite;

import ru.dorvefen.etc.equinox.common.bundle.ImageIdentity;
import ru.dorvefen.etc.launch.ui.LaunchUi;
import ru.dorvefen.etc.launch.ui.tabs.LaunchConfigurationBlock;
import ru.dorvefen.etc.launch.ui.tabs.LaunchConfigurationBlockCheckSimple;
import ru.dorvefen.etc.launch.ui.tabs.LaunchConfigurationTabBase;

public final class ListingTab extends LaunchConfigurationTabBase {

	public ListingTab() {
		// Listing.tab ties this tab to the identity declared alongside the listing type's
		// attributes.
		super(Listing.tab);
	}

	@Override
	public String getName() {
		return "Listing";
	}

	@Override
	protected String prompt() {
		return "Choose what ls shows of the project";
	}

	@Override
	protected Optional<ImageIdentity> image() {
		return Optional.of(LaunchUi.Images.Obj16.debug);
	}

	@Override
	protected List<LaunchConfigurationBlock> createBlocks(Composite composite, FontMetrics fmetrics) {
		// Each change of a check box calls updateLaunchConfigurationDialog, so the dialog
		// refreshes; the block reads and writes the two flag attributes that the delegate turns
		// into -l and -a.
		return List.of(new LaunchConfigurationBlockCheckSimple(composite, this::updateLaunchConfigurationDialog, "Output",
				List.of(Listing.detailed, Listing.hidden)));
	}

}
