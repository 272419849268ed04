package ru.dorvefen.example.launch;

import org.eclipse.core.runtime.preferences.PreferenceMetadata;

import ru.dorvefen.etc.equinox.common.BundleIdentity;
import ru.dorvefen.etc.launch.core.LaunchConfigurationTypeIdentity;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeDefined;
import ru.dorvefen.etc.launch.core.attributes.LaunchAttributeIdentity;
import ru.dorvefen.etc.launch.ui.LaunchConfigurationTabIdentity;

/**
 * The example's launch configuration type: it lists the files of a project with ls, in the run
 * and the trace mode.
 */
public interface Listing {

	BundleIdentity example = new BundleIdentity("ru.dorvefen.example");

	LaunchConfigurationTypeIdentity type = LaunchConfigurationTypeIdentity.ofKey(example, "listing");

	LaunchConfigurationTabIdentity tab = new LaunchConfigurationTabIdentity(example, "listing");

	Attribute<String> project = new Attribute<>(new PreferenceMetadata<>(String.class, "ru.dorvefen.example.launch.project",
			"", "Project", "The project to list"));

	Attribute<Boolean> detailed = new Attribute<>(new PreferenceMetadata<>(Boolean.class, "ru.dorvefen.example.launch.detailed",
			false, "Detailed", "Lists sizes, owners and dates (ls -l)"));

	Attribute<Boolean> hidden = new Attribute<>(new PreferenceMetadata<>(Boolean.class, "ru.dorvefen.example.launch.hidden",
			false, "Hidden files", "Lists the files whose names start with a dot too (ls -a)"));

	/**
	 * An attribute that is its own identity: its id is the metadata's identifier.
	 */
	record Attribute<V>(PreferenceMetadata<V> metadata) implements LaunchAttributeDefined<V>, LaunchAttributeIdentity {

		@Override
		public LaunchAttributeIdentity identity() {
			return this;
		}

		@Override
		public String id() {
			return metadata.identifer();
		}

	}

}
