// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this project from the app's call sites; it is not the library's source.
package com.prolificinteractive.materialcalendarview;

/** MONTHS shows a whole month (the only mode the app uses). */
public enum CalendarMode {
    MONTHS
}
