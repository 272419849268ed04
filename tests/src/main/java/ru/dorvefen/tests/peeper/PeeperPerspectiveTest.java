package ru.dorvefen.tests.peeper;

import static org.junit.Assert.assertEquals;

import java.util.stream.Collectors;

import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.basic.MPartSashContainer;
import org.eclipse.e4.ui.model.application.ui.basic.MPartStack;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

/**
 * The Peeper perspective, as the workbench lays it out: the Project Explorer in the west
 * folder, and the south folder under the editor area. That folder is for the specification
 * browser, which no bundle here contributes, so it stays empty.
 */
public final class PeeperPerspectiveTest {

	/**
	 * Side by side parts as (a | b), one above the other as (a / b), a folder as id[parts].
	 */
	private String layout(MUIElement element) {
		if (element instanceof MPartSashContainer sash) {
			return sash.getChildren().stream().map(this::layout).collect(Collectors.joining(sash.isHorizontal() ? " | " : " / ", "(", ")"));
		}
		if (element instanceof MPartStack folder) {
			return folder.getElementId() + folder.getChildren().stream().map(this::layout).collect(Collectors.joining(", ", "[", "]"));
		}
		return element.getElementId();
	}

	@Test
	public void projectExplorerWestAndAFolderSouthOfTheEditors() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		IWorkbenchPage page = window.getActivePage();
		IPerspectiveDescriptor previous = page.getPerspective();
		IPerspectiveDescriptor peeper = PlatformUI.getWorkbench().getPerspectiveRegistry()
				.findPerspectiveWithId("ru.dorvefen.loft.rgm.product.peeper.perspective");
		page.setPerspective(peeper);
		try {
			MPerspective perspective = window.getService(EModelService.class).getActivePerspective(window.getService(MWindow.class));
			assertEquals("(west[org.eclipse.ui.navigator.ProjectExplorer] | (org.eclipse.ui.editorss / south[]))",
					layout(perspective.getChildren().get(0)));
		} finally {
			page.setPerspective(previous);
			page.closePerspective(peeper, false, false);
		}
	}

}
