/*
 * Licensing requirements kept in the order the Builder adds them. Each Builder call adds a
 * Described requirement that pairs a feature Descriptor with the fatal or error restriction level,
 * and get freezes the list so far into a DorveFenRequirements. A Descriptor carries a feature's
 * id, name, version and agreements, and a requirement hands out its descriptor's agreements as its
 * own.
 */
package ru.dorvefen.cordon.ltk.base.requirements;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import org.eclipse.passage.lic.api.agreements.ResolvedAgreement;
import org.eclipse.passage.lic.api.requirements.Feature;
import org.eclipse.passage.lic.api.requirements.FeatureIdentifier;
import org.eclipse.passage.lic.api.requirements.Requirement;
import org.eclipse.passage.lic.api.requirements.ResolvedRequirements;
import org.eclipse.passage.lic.api.restrictions.RestrictionLevel;
import org.eclipse.passage.lic.base.BaseFeatureIdentifier;

/**
 * A product's licensing requirements, in the order they were built.
 */
public final class DorveFenRequirements implements ResolvedRequirements {

	private final List<Requirement> requirements;

	private DorveFenRequirements(List<Requirement> requirements) {
		// List.copyOf freezes the list and rejects null elements, so Builder calls made after get
		// leave the requirements already returned unchanged.
		this.requirements = List.copyOf(requirements);
	}

	@Override
	public Collection<Requirement> get() {
		return requirements;
	}

	/**
	 * A licensed feature with the agreements its use asks for. The requirement set it comes from, its
	 * source, is named by the callers; nothing asks for it, so it is not kept.
	 */
	public static final class Descriptor implements Feature {

		private final String id;
		private final String name;
		private final String version;
		private final List<ResolvedAgreement> agreements;

		/**
		 * The source argument is accepted but not stored; the agreements are copied into an
		 * unmodifiable list, which throws on a null list or a null agreement.
		 */
		public Descriptor(String id, String name, String version, List<ResolvedAgreement> agreements, String source) {
			this.id = id;
			this.name = name;
			this.version = version;
			this.agreements = List.copyOf(agreements);
		}

		public Descriptor(String id, String name, String version, ResolvedAgreement agreement, String source) {
			this(id, name, version, List.of(agreement), source);
		}

		/**
		 * A feature with no agreements gets an empty list, never null.
		 */
		public Descriptor(String id, String name, String version, String source) {
			this(id, name, version, List.of(), source);
		}

		public String dorvefenId() {
			return id;
		}

		@Override
		public FeatureIdentifier identifier() {
			return new BaseFeatureIdentifier(id);
		}

		@Override
		public String name() {
			return name;
		}

		@Override
		public String version() {
			return version;
		}

	}

	/**
	 * Collects requirements in call order, the same descriptor possibly more than once; each get
	 * returns a new requirements set holding what was added so far.
	 */
	public static final class Builder implements Supplier<ResolvedRequirements> {

		private final List<Requirement> requirements = new ArrayList<>();

		public Builder withFatalRequirement(Descriptor feature) {
			requirements.add(new Described(feature, RestrictionLevel.fatal));
			return this;
		}

		public Builder withErrorRequirement(Descriptor feature) {
			requirements.add(new Described(feature, RestrictionLevel.error));
			return this;
		}

		@Override
		public ResolvedRequirements get() {
			return new DorveFenRequirements(requirements);
		}

	}

	private record Described(Descriptor feature, RestrictionLevel level) implements Requirement {

		@Override
		public List<ResolvedAgreement> agreements() {
			// The requirement's agreements are its feature's, read from the Descriptor's private
			// field.
			return feature.agreements;
		}

	}

}
