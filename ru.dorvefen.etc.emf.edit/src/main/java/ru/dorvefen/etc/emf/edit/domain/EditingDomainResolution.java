package ru.dorvefen.etc.emf.edit.domain;

import org.eclipse.emf.common.util.URI;

/**
 * A workbench service: the one editing domain of each URI.
 */
public interface EditingDomainResolution {

	EtcEditingDomain domain(URI uri);

}
