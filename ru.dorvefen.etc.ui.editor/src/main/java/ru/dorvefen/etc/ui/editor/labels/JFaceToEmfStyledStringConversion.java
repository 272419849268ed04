/*
 * Converts JFace styled strings to EMF edit styled strings and back, so that EMF-side decorations
 * can edit label text and styles. toEmf walks the JFace style ranges in order, turning gaps into
 * unstyled segments and each range into a style whose colours and font are encoded as URIs.
 * toJFace reuses the conversion inherited from the EMF styled label provider, with the defaults
 * given to the constructor.
 */
package ru.dorvefen.etc.ui.editor.labels;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.provider.StyledString;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public final class JFaceToEmfStyledStringConversion extends AdapterFactoryLabelProvider.StyledLabelProvider {

	public JFaceToEmfStyledStringConversion(Font defaultFont, Color defaultForeground, Color defaultBackground) {
		super(new AdapterFactoryImpl(), defaultFont, defaultForeground, defaultBackground);
	}

	public final StyledString toEmf(org.eclipse.jface.viewers.StyledString base) {
		StyledString converted = new StyledString();
		// The ranges are copied into a mutable list because each consumed range is removed from
		// its head as the loop advances.
		List<StyleRange> ranges = Stream.of(base.getStyleRanges()).collect(Collectors.toCollection(LinkedList::new));
		int position = 0;
		// Each pass emits one segment: the rest of the text once ranges run out, the gap before
		// the next range, or the range itself. This relies on ranges being ordered by start and
		// not overlapping. For "abcdef" with one range at start 2 and length 3, the output is "ab"
		// unstyled, then "cde" styled, then "f" unstyled.
		while (position < base.length()) {
			if (noMoreStyling(ranges)) {
				converted.append(base.subSequence(position, base.length()).toString(), notStyled());
				break;
			}
			StyleRange next = ranges.get(0);
			if (upcomingRange(position, next)) {
				converted.append(base.subSequence(position, next.start).toString(), notStyled());
				position = next.start;
			} else {
				int endExclusive = position + next.length;
				converted.append(base.subSequence(position, endExclusive).toString(), fromStyleRange(next));
				position = endExclusive;
				ranges.remove(0);
			}
		}
		return converted;
	}

	private boolean noMoreStyling(List<StyleRange> ranges) {
		return ranges.isEmpty();
	}

	private boolean upcomingRange(int position, StyleRange next) {
		if (next.start > position) {
			return true;
		}
		return false;
	}

	public final org.eclipse.jface.viewers.StyledString toJFace(StyledString styled) {
		return toJFaceStyledString(styled);
	}

	private StyledString.Style notStyled() {
		return StyledString.Style.newBuilder().toStyle();
	}

	private StyledString.Style fromStyleRange(StyleRange range) {
		StyledString.Style.Builder builder = StyledString.Style.newBuilder();
		// Only colours that are set on the range are carried over; unset ones stay unset in the
		// EMF style.
		if (range.foreground != null) {
			builder.setForegroundColor(color(range.foreground));
		}
		if (range.background != null) {
			builder.setBackgroundColor(color(range.background));
		}
		if (range.strikeoutColor != null) {
			builder.setStrikeoutColor(color(range.strikeoutColor));
		}
		if (range.borderColor != null) {
			builder.setBorderColor(color(range.borderColor));
		}
		if (range.underlineColor != null) {
			builder.setUnderlineColor(color(range.underlineColor));
		}
		if (range.font != null) {
			builder.setFont(font(range.font, range.fontStyle));
		}
		builder.setStrikedout(range.strikeout)
				.setBorderStyle(border(range.borderStyle))
				.setUnderlineStyle(underline(range.underline, range.underlineStyle));
		return builder.toStyle();
	}

	private URI color(Color color) {
		return URI.createURI("color://rgb/" + Stream
				.of(color.getRed(), color.getGreen(), color.getBlue())
				.map(String::valueOf)
				.collect(Collectors.joining("/")));
	}

	private URI font(Font font, int fontStyle) {
		return URI.createURI("font:///" + font.getFontData()[0].getHeight() + "/" + fontStyle(fontStyle));
	}

	private String fontStyle(int fontStyle) {
		List<String> styles = new LinkedList<>();
		if ((fontStyle & SWT.BOLD) != 0) {
			styles.add("bold"); //$NON-NLS-1$
		}
		if ((fontStyle & SWT.ITALIC) != 0) {
			styles.add("italic"); //$NON-NLS-1$
		}
		return styles.stream().collect(Collectors.joining("/"));
	}

	private StyledString.Style.BorderStyle border(int borderStyle) {
		return switch (borderStyle) {
		case SWT.BORDER_DASH -> StyledString.Style.BorderStyle.DASH;
		case SWT.BORDER_DOT -> StyledString.Style.BorderStyle.DOT;
		case SWT.BORDER_SOLID -> StyledString.Style.BorderStyle.SOLID;
		default -> StyledString.Style.BorderStyle.NONE;
		};
	}

	private StyledString.Style.UnderLineStyle underline(boolean underline, int underlineStyle) {
		// With underlining off, the style is NONE whatever underlineStyle holds, and SWT styles
		// not listed below also map to NONE.
		if (!underline) {
			return StyledString.Style.UnderLineStyle.NONE;
		}
		return switch (underlineStyle) {
		case SWT.UNDERLINE_DOUBLE -> StyledString.Style.UnderLineStyle.DOUBLE;
		case SWT.UNDERLINE_ERROR -> StyledString.Style.UnderLineStyle.ERROR;
		case SWT.UNDERLINE_LINK -> StyledString.Style.UnderLineStyle.LINK;
		case SWT.UNDERLINE_SINGLE -> StyledString.Style.UnderLineStyle.SINGLE;
		case SWT.UNDERLINE_SQUIGGLE -> StyledString.Style.UnderLineStyle.SQUIGGLE;
		default -> StyledString.Style.UnderLineStyle.NONE;
		};
	}

}
