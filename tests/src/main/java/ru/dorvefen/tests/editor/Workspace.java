/*
 * Helpers shared by the editor tests: a models project, the bundled sample text, UTF-8 file writes
 * and reads, the active page, and opening editors. Each helper works on the UI thread and drains
 * its queue, since settle relies on Display.getCurrent.
 */
package ru.dorvefen.tests.editor;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * What the editor tests share: model files in a project, editors on them, waiting in the UI thread.
 */
final class Workspace {

	private Workspace() {
	}

	static IProject project() throws CoreException {
		// Created and opened on first use; later calls and tests reuse the same project.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("models");
		if (!project.exists()) {
			project.create(null);
			project.open(null);
		}
		return project;
	}

	static String sample() throws Exception {
		try (var in = FileLocator.find(Platform.getBundle("ru.dorvefen.example"), new org.eclipse.core.runtime.Path("model/library.rgmx")).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static IFile write(IFile file, String content) throws CoreException {
		ByteArrayInputStream bytes = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
		if (file.exists()) {
			// Forced, without keeping history; both branches go through the workspace, so resource
			// listeners hear of the change.
			file.setContents(bytes, true, false, null);
		} else {
			file.create(bytes, true, null);
		}
		return file;
	}

	static String read(IFile file) throws Exception {
		try (var in = file.getContents()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	static IEditorPart open(IFile file) throws CoreException {
		IEditorPart editor = IDE.openEditor(page(), file, true);
		// Drains the queue so work that opening posts to the UI thread is done before the caller
		// inspects the editor.
		settle();
		return editor;
	}

	/**
	 * Runs what the UI thread has queued.
	 */
	static void settle() {
		// Null off the UI thread, so callers must run there.
		Display display = Display.getCurrent();
		// readAndDispatch returns false once the queue is empty, ending the loop without sleeping.
		while (display.readAndDispatch()) {
			// the next queued runnable or event
		}
	}

}
