/*
 * Tests that the started plug-in hands out one fixed error style, and that the date and identifier
 * snapshots render their values, with "?" for null.
 */
package ru.dorvefen.cordon.ltk.emf.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.edit.provider.StyledString;
import org.junit.Test;

/**
 * The plug-in's error style and the snapshots of dates and identifiers.
 */
public final class StylesAndSnapshotsTest {

	@Test
	public void startedPluginGivesOneErrorStyle() throws Exception {
		// The plug-in is started by hand with no bundle context before instance() is read.
		new CordonEmfEditPlugin().start(null);
		StyledString.Style error = CordonEmfEditPlugin.instance().style().error();
		assertEquals(URI.createURI("color://rgb/215/40/55"), error.getForegroundColor());
		assertEquals(URI.createURI("font:///8/italic/"), error.getFont());
		// The second call must return the very same style object, not an equal new one.
		assertSame(error, CordonEmfEditPlugin.instance().style().error());
	}

	@Test
	public void dateSnapshotKeepsTheLocalDate() {
		LocalDate day = LocalDate.of(2024, 2, 29);
		// 23:59 local time is the last minute of the day, so in the system zone the date shown
		// must still be the 29th.
		assertEquals("2024-02-29", new DateSnapshot(Date.from(day.atTime(23, 59).atZone(ZoneId.systemDefault()).toInstant())).get());
		assertEquals("?", new DateSnapshot((Date) null).get());
	}

	@Test
	public void uuidSnapshotShortensAtTheFirstDash() {
		// "ab-cd-ef" keeps "ab" and marks the cut with "~", a value without a dash stays whole,
		// and "-ab" shows that a leading dash also leaves it whole.
		assertEquals("ab~", new UuidSnapshot("ab-cd-ef").get());
		assertEquals("abcd", new UuidSnapshot("abcd").get());
		assertEquals("-ab", new UuidSnapshot("-ab").get());
		assertEquals("?", new UuidSnapshot((String) null).get());
	}

}
