// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this project from the app's call sites; it is not the library's source.
package com.prolificinteractive.materialcalendarview;

import org.threeten.bp.LocalDate;

/** One calendar day; a value type (equals/hashCode by date), usable in hash sets. */
public final class CalendarDay {

    private final LocalDate date;

    private CalendarDay(LocalDate date) {
        this.date = date;
    }

    /** Null for null. */
    public static CalendarDay from(LocalDate date) {
        return date == null ? null : new CalendarDay(date);
    }

    public LocalDate getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && date.equals(((CalendarDay) o).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + date + "}";
    }
}
