/*
 * Maps any file to one editing domain made once per instance, so all files passed to the same
 * instance share it.
 */
package ru.dorvefen.loft.rgm.base.workbench.editors;

import java.util.function.Function;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;

public final class DefaultFileDomain implements Function<IFile, AdapterFactoryEditingDomain> {

	private final AdapterFactoryEditingDomain domain = new DefaultAdapterDomain().get();

	@Override
	public AdapterFactoryEditingDomain apply(IFile file) {
		return domain;
	}

}
