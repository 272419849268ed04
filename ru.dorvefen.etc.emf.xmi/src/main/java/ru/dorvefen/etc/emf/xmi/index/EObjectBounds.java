package ru.dorvefen.etc.emf.xmi.index;

/*
 * Holds information about positions of 'EObject' elements within files in form of indexed file fragments and their offsets
 */
public final class EObjectBounds {

	private final String uriFragment;

	private final int start;

	private final int end;

	public EObjectBounds(String uriFragment, int start, int end) {
		this.uriFragment = uriFragment;
		this.start = start;
		this.end = end;
	}

	public int start() {
		return start;
	}

	public int end() {
		return end;
	}

	public String uriFragment() {
		return uriFragment;
	}

	/**
	 * Both ends are inclusive, so a position equal to end still counts as inside these bounds.
	 */
	public boolean contains(int position) {
		return position >= start && position <= end;
	}

}
