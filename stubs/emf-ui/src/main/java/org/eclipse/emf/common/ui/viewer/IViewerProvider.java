/*
 * Stand-in for EMF's org.eclipse.emf.common.ui, which no registry serves: written from this
 * project's callers.
 */
package org.eclipse.emf.common.ui.viewer;

import org.eclipse.jface.viewers.Viewer;

/**
 * A part that shows its content in a viewer.
 */
public interface IViewerProvider {

	Viewer getViewer();

}
