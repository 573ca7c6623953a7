// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this project from the app's call sites; it is not the library's source.
package com.prolificinteractive.materialcalendarview;

/** Styles the day cells it accepts; applied in the order added, later ones win. */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
