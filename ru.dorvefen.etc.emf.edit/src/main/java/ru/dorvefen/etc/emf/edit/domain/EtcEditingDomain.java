/*
 * An editing domain over the given adapter factory, with a basic command stack and an initially
 * empty map in which the domain records which resources are read-only.
 */
package ru.dorvefen.etc.emf.edit.domain;

import java.util.HashMap;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;

public final class EtcEditingDomain extends AdapterFactoryEditingDomain {

	public EtcEditingDomain(AdapterFactory adapterFactory) {
		super(adapterFactory, new BasicCommandStack(), new HashMap<>());
	}

}
