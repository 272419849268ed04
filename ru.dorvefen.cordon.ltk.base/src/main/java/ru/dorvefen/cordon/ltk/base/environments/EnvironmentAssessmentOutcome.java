package ru.dorvefen.cordon.ltk.base.environments;

import java.util.Map;
import java.util.TreeMap;

/**
 * The properties of an assessed runtime environment, sorted by name.
 */
public final class EnvironmentAssessmentOutcome {

	private final Map<String, String> properties;

	public EnvironmentAssessmentOutcome(Map<String, String> properties) {
		this.properties = new TreeMap<>(properties);
	}

	public Map<String, String> properties() {
		return properties;
	}

}
