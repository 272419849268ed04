package ru.dorvefen.etc.emf.edit.filter;

import java.util.List;

/**
 * A workbench service: every contributed filtration.
 */
public interface Filtering {

	/**
	 * The preference node that keeps which filtrations are on, keyed by their ids.
	 */
	String qualifier();

	List<FeatureFiltration> facilities();

}
