// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this project from the app's call sites; it is not the library's source.
package com.prolificinteractive.materialcalendarview;

import java.util.List;

public interface OnRangeSelectedListener {

    /** {@code dates}: every day from the first to the last tapped day, in order. */
    void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates);
}
