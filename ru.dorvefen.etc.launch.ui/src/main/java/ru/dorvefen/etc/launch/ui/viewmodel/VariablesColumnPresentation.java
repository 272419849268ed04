/*
 * Describes a set of debug view columns for the column presentation framework, built from column
 * specifications. The constructor indexes the specifications by column key in insertion order. The
 * getters answer available and initial columns, headers, images and widths by looking up that
 * index. Hidden specifications are left out of the initial set, and one optional widest column is
 * stretched to fill the spare width.
 */
package ru.dorvefen.etc.launch.ui.viewmodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

import org.eclipse.debug.internal.ui.viewers.provisional.AbstractColumnPresentation;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;

import ru.dorvefen.etc.jface.images.ImageIdentityRegistry;

public final class VariablesColumnPresentation extends AbstractColumnPresentation {

	private final VariablesPresentationIdentity identity;
	/**
	 * Keyed by the column identity key; a later specification with a repeated key replaces the
	 * earlier value but keeps the first one's position.
	 */
	private final Map<String, VariableColumnSpecification> columns = new LinkedHashMap<>();
	private final List<VariableColumnSpecification> hidden;
	private final Optional<VariableColumnSpecification> widest;
	private final ImageIdentityRegistry images;

	public VariablesColumnPresentation( //
			VariablesPresentationIdentity identity, //
			List<VariableColumnSpecification> specifications, //
			ImageRegistry registry) {
		this(identity, specifications, Optional.empty(), registry);
	}

	public VariablesColumnPresentation( //
			VariablesPresentationIdentity identity, //
			List<VariableColumnSpecification> specifications, //
			Optional<VariableColumnSpecification> widestSpecification, //
			ImageRegistry registry) {
		this(identity, specifications, List.of(), widestSpecification, registry);
	}

	public VariablesColumnPresentation( //
			VariablesPresentationIdentity identity, //
			List<VariableColumnSpecification> specifications, //
			List<VariableColumnSpecification> hiddenSpecifications, //
			Optional<VariableColumnSpecification> widestSpecification, //
			ImageRegistry registry) {
		this.identity = Objects.requireNonNull(identity);
		this.hidden = new ArrayList<>(hiddenSpecifications);
		this.widest = Objects.requireNonNull(widestSpecification);
		this.images = new ImageIdentityRegistry(registry);
		for (VariableColumnSpecification specification : specifications) {
			columns.put(specification.identity().key(), specification);
		}
	}

	@Override
	public final String[] getAvailableColumns() {
		return columns.keySet().toArray(String[]::new);
	}

	@Override
	public final String[] getInitialColumns() {
		if (hidden.isEmpty()) {
			return getAvailableColumns();
		}
		List<VariableColumnSpecification> visible = new ArrayList<>(columns.values());
		// Removal uses record equality, so a hidden entry must equal the listed specification in
		// every component, not just its key.
		visible.removeAll(hidden);
		return visible.stream().map(VariableColumnSpecification::identity).map(VariableColumnIdentity::key).toArray(String[]::new);
	}

	@Override
	public final String getHeader(String columnId) {
		// An unknown column id gets an empty header rather than null.
		return Optional.ofNullable(columns.get(columnId)).map(VariableColumnSpecification::header).orElse("");
	}

	@Override
	public final ImageDescriptor getImageDescriptor(String columnId) {
		// Null is returned when the id is unknown or the column has no image.
		return Optional.ofNullable(columns.get(columnId)) //
				.flatMap(VariableColumnSpecification::image) //
				.map(images::descriptor) //
				.orElse(null);
	}

	@Override
	public final String getId() {
		return identity.key();
	}

	@Override
	public final boolean isOptional() {
		return true;
	}

	@Override
	public final int getInitialColumnWidth(String columnId, int width, String[] columnIds) {
		// Example: with width 800, other known columns of 100 and 150 and a widest column of 200,
		// 800 exceeds 450, so the widest gets 550; with width 400 it keeps its own 200.
		if (widest.map(VariableColumnSpecification::identity).map(VariableColumnIdentity::key) //
				.filter(columnId::equals) //
				.isPresent()) {
			VariableColumnSpecification specification = widest.get();
			// Ids not in this presentation are skipped, and an empty stream sums to 0.
			int otherWidth = Arrays.stream(columnIds) //
					.map(columns::get) //
					.filter(Objects::nonNull) //
					.filter(Predicate.not(specification::equals)) //
					.map(VariableColumnSpecification::width) //
					.reduce(this::sum) //
					.orElse(0);
			// the widest column takes the space left by the others
			if (width > otherWidth + specification.width()) {
				return width - otherWidth;
			} else {
				return specification.width();
			}
		}
		// Any column other than the widest gets its specified width, or -1 when the id is unknown.
		return predefinedWidth(columnId);
	}

	private int sum(int left, int right) {
		return left + right;
	}

	private int predefinedWidth(String columnId) {
		return Optional.ofNullable(columns.get(columnId)) //
				.map(VariableColumnSpecification::width) //
				.orElse(-1);
	}
}
