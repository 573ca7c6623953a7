// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview), written
// for this project from the app's call sites; it is not the library's source.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: a title row with previous/next arrows, a weekday row, and a grid of
 * {@link DayView} cells (7 columns, one row per week). Decorators style the cells; tapping an
 * enabled cell selects it (single mode) or starts/ends a range (range mode) and reports it.
 *
 * <p>Test hook: {@link #getDayView(CalendarDay)}.
 */
public class MaterialCalendarView extends LinearLayout {

    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_RANGE = 3;

    private final TextView titleView;
    private final LinearLayout weekdayRow;
    private final DayGrid grid;

    private DayOfWeek firstDayOfWeek;
    /** First day of the shown month. */
    private LocalDate shownStart;
    private LocalDate currentDate;

    private int selectionMode = SELECTION_MODE_SINGLE;
    private final Set<CalendarDay> selected = new LinkedHashSet<>();
    private CalendarDay rangeStart;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener dateListener;
    private OnRangeSelectedListener rangeListener;
    private TitleFormatter titleFormatter = new DateFormatTitleFormatter();
    private final State state = new State();

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
        currentDate = LocalDate.now();

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView prev = arrow("\u2039");
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToPrevious();
            }
        });
        TextView next = arrow("\u203A");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNext();
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF333333);
        header.addView(prev, new LayoutParams(dp(48), dp(48)));
        header.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        weekdayRow = new LinearLayout(context);
        weekdayRow.setOrientation(HORIZONTAL);
        addView(weekdayRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32)));

        // Months change only through the two arrows, because each change rebuilds this one grid.
        // The library puts its months in a pager that can also be swiped.
        grid = new DayGrid(context);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        showDate(currentDate);
    }

    // ---- state -------------------------------------------------------------------------------

    public State state() {
        return state;
    }

    /** Current display settings; {@link #edit()} changes them. */
    public class State {
        State() {
        }

        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    /** Collects changes; {@link #commit()} applies them and redraws. */
    public class StateBuilder {
        private DayOfWeek first = firstDayOfWeek;

        StateBuilder() {
        }

        public StateBuilder setFirstDayOfWeek(DayOfWeek day) {
            if (day != null) {
                first = day;
            }
            return this;
        }

        /** Accepted; MONTHS is the only mode. */
        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            // The mode argument is ignored, so the view always shows a whole month. The library
            // can also show a single week when given CalendarMode.WEEKS.
            return this;
        }

        public void commit() {
            firstDayOfWeek = first;
            showDate(currentDate);
        }
    }

    // ---- configuration -------------------------------------------------------------------------

    /** SELECTION_MODE_SINGLE (default) or SELECTION_MODE_RANGE; clears the selection. */
    public void setSelectionMode(int mode) {
        // In this stub, any value other than SELECTION_MODE_RANGE acts as single selection, and
        // only the SINGLE and RANGE constants exist. The library also has SELECTION_MODE_NONE,
        // which turns off selection, and SELECTION_MODE_MULTIPLE, which lets taps toggle several
        // days.
        selectionMode = mode;
        selected.clear();
        rangeStart = null;
        refreshCells();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnRangeSelectedListener(OnRangeSelectedListener listener) {
        rangeListener = listener;
    }

    public void setTitleFormatter(TitleFormatter formatter) {
        titleFormatter = formatter == null ? new DateFormatTitleFormatter() : formatter;
        updateTitle();
    }

    /** Shows the month holding {@code date}. */
    public void setCurrentDate(LocalDate date) {
        if (date != null) {
            showDate(date);
        }
    }

    /** Makes {@code date} the only selected day (null clears); does not notify listeners. */
    public void setSelectedDate(LocalDate date) {
        selected.clear();
        rangeStart = null;
        if (date != null) {
            selected.add(CalendarDay.from(date));
        }
        refreshCells();
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator != null) {
            decorators.add(decorator);
            refreshCells();
        }
    }

    public void removeDecorators() {
        decorators.clear();
        refreshCells();
    }

    /** Asks every decorator again (their answers may have changed) and restyles all cells. */
    public void invalidateDecorators() {
        refreshCells();
    }

    // ---- test hook / navigation --------------------------------------------------------------------

    /** The cell of {@code day} if it is in the shown month, else null. */
    public DayView getDayView(CalendarDay day) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (v instanceof DayView && ((DayView) v).getDate().equals(day)) {
                return (DayView) v;
            }
        }
        return null;
    }

    private void goToPrevious() {
        showDate(shownStart.minusMonths(1));
    }

    private void goToNext() {
        showDate(shownStart.plusMonths(1));
    }

    // ---- internals ---------------------------------------------------------------------------------

    private void showDate(LocalDate date) {
        currentDate = date;
        shownStart = date.withDayOfMonth(1);
        buildWeekdayRow();
        buildCells();
        updateTitle();
    }

    private void buildWeekdayRow() {
        weekdayRow.removeAllViews();
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(0xFF888888);
            tv.setText(firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            weekdayRow.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private void buildCells() {
        grid.removeAllViews();
        int leading = (shownStart.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        int length = shownStart.lengthOfMonth();
        int cells = ((leading + length + 6) / 7) * 7;
        for (int i = 0; i < cells; i++) {
            int offset = i - leading;
            if (offset < 0 || offset >= length) {
                View empty = new View(getContext());
                empty.setVisibility(INVISIBLE);
                grid.addView(empty);
                continue;
            }
            final DayView cell = new DayView(getContext(), CalendarDay.from(shownStart.plusDays(offset)));
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClicked(cell);
                }
            });
            grid.addView(cell);
        }
        refreshCells();
    }

    private void refreshCells() {
        LocalDate today = LocalDate.now();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (!(v instanceof DayView)) {
                continue;
            }
            DayView cell = (DayView) v;
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator d : decorators) {
                if (d.shouldDecorate(cell.getDate())) {
                    d.decorate(facade);
                }
            }
            cell.apply(facade, selected.contains(cell.getDate()), cell.getDate().getDate().equals(today));
        }
    }

    private void updateTitle() {
        if (shownStart != null) {
            titleView.setText(titleFormatter.format(CalendarDay.from(shownStart)));
        }
    }

    private void onDayClicked(DayView cell) {
        if (cell.isDayDisabled()) {
            return;
        }
        CalendarDay day = cell.getDate();
        if (selectionMode == SELECTION_MODE_RANGE && rangeStart != null && !rangeStart.equals(day)) {
            LocalDate a = rangeStart.getDate();
            LocalDate b = day.getDate();
            if (b.isBefore(a)) {
                LocalDate t = a;
                a = b;
                b = t;
            }
            List<CalendarDay> range = new ArrayList<>();
            for (LocalDate d = a; !d.isAfter(b); d = d.plusDays(1)) {
                range.add(CalendarDay.from(d));
            }
            selected.clear();
            selected.addAll(range);
            rangeStart = null;
            refreshCells();
            if (rangeListener != null) {
                rangeListener.onRangeSelected(this, range);
            }
            return;
        }
        selected.clear();
        selected.add(day);
        rangeStart = selectionMode == SELECTION_MODE_RANGE ? day : null;
        refreshCells();
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, true);
        }
    }

    private TextView arrow(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tv.setTextColor(0xFF666666);
        tv.setClickable(true);
        return tv;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Seven equal columns; rows as tall as a column is wide, at most 48dp. */
    private final class DayGrid extends ViewGroup {

        DayGrid(Context context) {
            super(context);
            setBackgroundColor(Color.TRANSPARENT);
        }

        private int rows() {
            return (getChildCount() + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
                width = dp(48) * 7;
            }
            int cellW = width / 7;
            int cellH = Math.min(cellW, dp(48));
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, resolveSize(cellH * rows(), heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int cellW = (r - l) / 7;
            int cellH = Math.min(cellW, dp(48));
            for (int i = 0; i < getChildCount(); i++) {
                int col = i % 7;
                int row = i / 7;
                getChildAt(i).layout(col * cellW, row * cellH, (col + 1) * cellW, (row + 1) * cellH);
            }
        }
    }
}
