// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this project from the app's call sites; it is not the library's source.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

/** What a decorator may change on a day cell. */
public final class DayViewFacade {

    private Drawable selectionDrawable;
    private boolean daysDisabled;

    DayViewFacade() {
    }

    /** Drawn as the day cell's background. */
    public void setSelectionDrawable(Drawable drawable) {
        if (drawable != null && drawable.getConstantState() != null) {
            // a cell gets its own copy so cells do not share bounds
            drawable = drawable.getConstantState().newDrawable().mutate();
        }
        this.selectionDrawable = drawable;
    }

    /** Disabled days are greyed and ignore taps. */
    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }

    Drawable getSelectionDrawable() {
        return selectionDrawable;
    }

    boolean isDaysDisabled() {
        return daysDisabled;
    }
}
