// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this project from the app's call sites; it is not the library's source.
package com.prolificinteractive.materialcalendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One day cell of the month grid (test hook: MaterialCalendarView.getDayView). Shows the day
 * number; the decorators' selection drawable is its background; disabled cells are grey and
 * ignore taps; a selected cell without a decorator drawable gets a filled circle.
 */
@SuppressLint("ViewConstructor")
public class DayView extends TextView {

    static final int SELECTED_COLOR = 0xFFE3696F;

    private final CalendarDay day;
    private boolean dayDisabled;

    DayView(Context context, CalendarDay day) {
        super(context);
        this.day = day;
        setGravity(Gravity.CENTER);
        setText(String.valueOf(day.getDate().getDayOfMonth()));
        setClickable(true);
    }

    public CalendarDay getDate() {
        return day;
    }

    /** True when a decorator disabled this day. */
    public boolean isDayDisabled() {
        return dayDisabled;
    }

    @SuppressWarnings("deprecation")
    void apply(DayViewFacade facade, boolean checked, boolean today) {
        this.dayDisabled = facade.isDaysDisabled();
        Drawable selectionDrawable = facade.getSelectionDrawable();
        setEnabled(!dayDisabled);
        setSelected(checked);
        Drawable bg = selectionDrawable;
        if (bg == null && checked) {
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(SELECTED_COLOR);
            bg = new InsetCircle(circle);
        }
        setBackgroundDrawable(bg);
        int color;
        if (dayDisabled) {
            color = 0xFFBBBBBB;
        } else if (checked || selectionDrawable != null) {
            color = Color.WHITE;
        } else {
            color = 0xFF333333;
        }
        setTextColor(color);
        setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
    }

    /** Keeps the default selection circle square and centred in a non-square cell. */
    private static final class InsetCircle extends android.graphics.drawable.InsetDrawable {
        InsetCircle(Drawable d) {
            super(d, 0);
        }

        @Override
        protected void onBoundsChange(android.graphics.Rect r) {
            int size = Math.min(r.width(), r.height());
            int l = r.left + (r.width() - size) / 2;
            int t = r.top + (r.height() - size) / 2;
            getDrawable().setBounds(l, t, l + size, t + size);
        }
    }
}
