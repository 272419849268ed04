/*
 * Stand-in for EMF's org.eclipse.emf.common.ui, which no registry serves: written from this
 * project's callers.
 */
package org.eclipse.emf.common.ui.viewer;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.browser.LocationListener;

/**
 * Shows the tool tip texts of the viewer's column label providers. The tips are plain text here,
 * so they hold no links for the location listener to follow.
 */
public class ColumnViewerInformationControlToolTipSupport extends ColumnViewerToolTipSupport {

	public ColumnViewerInformationControlToolTipSupport(ColumnViewer viewer, LocationListener locationListener) {
		super(viewer, ToolTip.NO_RECREATE, false);
	}

}
