// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this project from the app's call sites; it is not the library's source.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;

import java.util.Locale;

/** Month name and year in the default locale, e.g. "March 2024". */
public class DateFormatTitleFormatter implements TitleFormatter {

    private final DateTimeFormatter formatter;

    public DateFormatTitleFormatter() {
        formatter = DateTimeFormatter.ofPattern("LLLL yyyy", Locale.getDefault());
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return day == null ? "" : formatter.format(day.getDate());
    }
}
