package ru.dorvefen.etc.ui.editor.labels;

import java.util.Objects;
import java.util.function.Function;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

/**
 * Adds the capability to group objects by an arbitrary criteria: variable
 * category (level, layer etc) always goes first, then it goes alphabetic order
 */
public final class EditorLabelComparator extends ViewerComparator {

	private final EditorLabelProvider labels;
	private final Function<Object, Integer> category;

	public EditorLabelComparator(EditorLabelProvider labels) {
		// Every element gets category 0, so the order is purely by label.
		this(Objects.requireNonNull(labels), element -> 0);
	}

	public EditorLabelComparator(EditorLabelProvider labels, Function<Object, Integer> category) {
		this.labels = labels;
		this.category = category;
	}

	@Override
	public final int compare(Viewer viewer, Object e1, Object e2) {
		int priorities = 0;
		// Category decides first; labels are compared only when both elements have the same
		// category.
		if ((priorities = category.apply(e1) - category.apply(e2)) != 0) {
			return priorities;
		}
		// Case-sensitive String order of the decorated label text.
		return label(e1).compareTo(label(e2));
	}

	private String label(Object object) {
		return labels.getStyledText(object).toString();
	}

}
