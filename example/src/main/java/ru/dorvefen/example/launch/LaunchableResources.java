package ru.dorvefen.example.launch;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.ui.actions.ILaunchable;

/**
 * Marks resources as launchable, so that Run As and Trace As offer the listing on them.
 */
public final class LaunchableResources implements IAdapterFactory {

	@Override
	public <T> T getAdapter(Object adaptable, Class<T> type) {
		return type == ILaunchable.class ? type.cast(new ILaunchable() {
		}) : null;
	}

	@Override
	public Class<?>[] getAdapterList() {
		return new Class<?>[] { ILaunchable.class };
	}

}
