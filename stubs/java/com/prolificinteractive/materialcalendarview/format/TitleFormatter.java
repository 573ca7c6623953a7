// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this project from the app's call sites; it is not the library's source.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/** Text of the month title; {@code day} is the first day shown. */
public interface TitleFormatter {

    CharSequence format(CalendarDay day);
}
