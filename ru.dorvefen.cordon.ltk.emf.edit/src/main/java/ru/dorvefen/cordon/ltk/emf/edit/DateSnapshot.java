/*
 * Supplies a date as its local calendar day in ISO year-month-day text, or ? when no date was
 * given.
 */
package ru.dorvefen.cordon.ltk.emf.edit;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Optional;
import java.util.function.Supplier;

public final class DateSnapshot implements Supplier<String> {

	private final Optional<Date> date;

	public DateSnapshot(Date date) {
		this(Optional.ofNullable(date));
	}

	public DateSnapshot(Optional<Date> date) {
		this.date = date;
	}

	@Override
	public final String get() {
		if (date.isEmpty()) {
			return "?";
		}
		// Uses the system default time zone, so the same instant can give another day on a machine
		// set to a different zone.
		return LocalDateTime.ofInstant(date.get().toInstant(), ZoneId.systemDefault()).toLocalDate().toString();
	}

}
