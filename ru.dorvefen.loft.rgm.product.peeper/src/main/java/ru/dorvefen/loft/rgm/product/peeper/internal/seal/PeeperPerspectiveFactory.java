/*
 * Builds the initial layout for the perspective: a folder to the left of the editor area holding
 * the project explorer, and a folder below the editor area holding the spec workbench browser
 * view.
 */
package ru.dorvefen.loft.rgm.product.peeper.internal.seal;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

import ru.dorvefen.loft.rgm.spec.workbench.SpecWorkbench;

public class PeeperPerspectiveFactory implements IPerspectiveFactory {

	@Override
	public void createInitialLayout(IPageLayout layout) {
		fillWest(layout);
		fillSouth(layout);
	}

	private void fillWest(IPageLayout page) {
		IFolderLayout folder = page.createFolder("west", IPageLayout.LEFT, 0.25f, IPageLayout.ID_EDITOR_AREA); //$NON-NLS-1$
		folder.addView(IPageLayout.ID_PROJECT_EXPLORER);
	}

	private void fillSouth(IPageLayout layout) {
		// The 0.4 ratio splits the editor area as it stands after the west folder has already
		// taken its 0.25 share.
		IFolderLayout folder = layout.createFolder("south", IPageLayout.BOTTOM, 0.4f, IPageLayout.ID_EDITOR_AREA); //$NON-NLS-1$
		folder.addView(SpecWorkbench.Views.browser.id());
	}

}
