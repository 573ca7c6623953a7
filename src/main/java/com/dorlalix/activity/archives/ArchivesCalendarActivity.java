/*
 * Shows an archive's treatment course on a month calendar, shading each course day as past or
 * upcoming, and reports how many days are done. onCreate makes weeks start on Sunday and then
 * requests the archive detail. The success callback walks every day from start to end and sorts
 * each into one of six sets: past or not past, crossed with Sunday, Saturday or another weekday.
 * It attaches one drawable decorator per non-empty set, plus a final decorator that disables every
 * day. A successful result under request code 4100 clears all decorators and reloads.
 */
package com.dorlalix.activity.archives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.entity.ArchivesDetailEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ArchivesDetailModel;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class ArchivesCalendarActivity extends NetworkBaseActivity {

    @BindView(R.id.calendarView)
    MaterialCalendarView mcv;
    @BindView(R.id.descView)
    TextView descView;
    @BindView(R.id.newBtn)
    View newBtn;

    private String archivesId;
    private ArchivesDetailEntity archivesDetail;

    public static void startAc(Context context, String archivesId) {
        Intent intent = new Intent(context, ArchivesCalendarActivity.class);
        intent.putExtra("archivesId", archivesId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        archivesId = getIntent().getStringExtra("archivesId");
        // A Sunday week start is what makes Sunday the left edge and Saturday the right edge of
        // each calendar row in the loop below.
        mcv.state().edit()
                .setFirstDayOfWeek(DayOfWeek.SUNDAY)
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        mcv.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);
        mcv.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates) {
            }
        });
        mcv.setTitleFormatter(new DateFormatTitleFormatter());
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", accessToken);
        params.put("type", "1");
        // observable and composeFunction belong to the parent activity and are reused by each
        // request this screen makes.
        observable = RetrofitFactory.getInstance().getArchivesDetail(archivesId, params);
        observable.compose(composeFunction).subscribe(new BaseObserver<ArchivesDetailModel>(this, pd) {
            @Override
            public void onHandleSuccess(ArchivesDetailModel archivesDetailModel) {
                archivesDetail = archivesDetailModel.getObj();
                // Both dates must be in yyyy-MM-dd form; any other text makes LocalDate.parse
                // throw inside this callback.
                LocalDate startDate = LocalDate.parse(archivesDetail.getStartDay(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                LocalDate endDate = LocalDate.parse(archivesDetail.getEndDay(), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                // The calendar opens on the current month, not on the course's start month.
                mcv.setCurrentDate(LocalDate.now());
                HashSet<CalendarDay> past_center = new HashSet<>();
                HashSet<CalendarDay> past_left = new HashSet<>();
                HashSet<CalendarDay> past_right = new HashSet<>();
                HashSet<CalendarDay> future_center = new HashSet<>();
                HashSet<CalendarDay> future_left = new HashSet<>();
                HashSet<CalendarDay> future_right = new HashSet<>();
                int allDayCount = 0;
                int endCount = 0;
                Date nowDate = new Date();
                LocalDate nowLocalDate = LocalDate.now();
                // The start date goes into a left set before the loop, so the first day gets a
                // left-edge drawable even mid-week; the loop then adds it again to the set its
                // weekday picks.
                if (startDate.isBefore(nowLocalDate)) {
                    past_left.add(CalendarDay.from(startDate));
                } else {
                    future_left.add(CalendarDay.from(startDate));
                }
                // The walk is inclusive. A course whose end equals its start counts one day, and
                // one whose end is before its start counts none, which leaves allDayCount and
                // endCount both 0.
                while (startDate.isBefore(endDate) || startDate.equals(endDate)) {
                    allDayCount ++;
                    // Every day before today counts as done.
                    if (startDate.isBefore(nowLocalDate)) {
                        endCount ++;
                    }
                    // Sunday days take the left-edge shape and Saturday days the right-edge shape,
                    // closing each week's row; every other day uses the centre shape.
                    if (startDate.getDayOfWeek() == DayOfWeek.SUNDAY) {
                        // Strict isBefore puts today among the upcoming red days, not the finished
                        // gray ones.
                        if (startDate.isBefore(nowLocalDate)) {
                            past_left.add(CalendarDay.from(startDate));
                        } else {
                            future_left.add(CalendarDay.from(startDate));
                        }
                    } else if (startDate.getDayOfWeek() == DayOfWeek.SATURDAY) {
                        if (startDate.isBefore(nowLocalDate)) {
                            past_right.add(CalendarDay.from(startDate));
                        } else {
                            future_right.add(CalendarDay.from(startDate));
                        }
                    } else {
                        if (startDate.isBefore(nowLocalDate)) {
                            past_center.add(CalendarDay.from(startDate));
                        } else {
                            future_center.add(CalendarDay.from(startDate));
                        }
                    }
                    // startDate is the loop cursor, so after the loop it no longer holds the
                    // course start.
                    startDate = startDate.plusDays(1);
                }
                // Only non-empty sets get a decorator, so a course lying wholly in the past adds
                // no red decorator.
                if (past_center.size() > 0) {
                    mcv.addDecorator(new SelectedDecorator(R.drawable.sel_now_day_gray_center, past_center));
                }
                if (past_left.size() > 0) {
                    mcv.addDecorator(new SelectedDecorator(R.drawable.sel_now_day_gray_left, past_left));
                }
                if (past_right.size() > 0) {
                    mcv.addDecorator(new SelectedDecorator(R.drawable.sel_now_day_gray_right, past_right));
                }
                if (future_center.size() > 0) {
                    mcv.addDecorator(new SelectedDecorator(R.drawable.sel_now_day_red_center, future_center));
                }
                if (future_left.size() > 0) {
                    mcv.addDecorator(new SelectedDecorator(R.drawable.sel_now_day_red_left, future_left));
                }
                if (future_right.size() > 0) {
                    mcv.addDecorator(new SelectedDecorator(R.drawable.sel_now_day_red_right, future_right));
                }
                // This decorator matches every day and marks it disabled, so taps cannot change
                // the selection.
                mcv.addDecorator(new DisableSelDayViewDecorator());
                // Forces the calendar to reapply all decorators now that the set has changed.
                mcv.invalidateDecorators();
                // Equal counts mean no course day is today or later, so the course is over and the
                // new-course button appears. Otherwise the remaining days are allDayCount minus
                // endCount: a ten-day course with three days before today shows 3 done and 7 to
                // go.
                if (allDayCount == endCount) {
                    descView.setText("您已完成了本次疗程，休息一下，开始新的疗程吧！");
                    newBtn.setVisibility(View.VISIBLE);
                } else {
                    // Html.fromHtml renders both counts in colour inside the message.
                    descView.setText(Html.fromHtml(
                            "本疗程您已艾灸了<font color=\"#e3696f\">" + endCount + "</font>天，还需坚持<font color=\"#e3696f\">" + (allDayCount - endCount) + "天哦！"));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4100: new start time set
        if (resultCode == RESULT_OK && requestCode == 4100) {
            // Old decorators are removed first; getData adds a fresh set, and without this both
            // the old and new shadings would stay attached.
            mcv.removeDecorators();
            getData();
            return;
        }
        // Other request codes and results that are not OK go to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.newBtn)
    public void newTrack() {
        ArchivesCyclesActivity.startAc(this, archivesId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_archives_calendar;
    }

    /**
     * Applies one selection drawable to the days in a fixed set, matching days through CalendarDay
     * equality.
     */
    public class SelectedDecorator implements DayViewDecorator {
        private int drawableResId;
        private final HashSet<CalendarDay> dates;

        public SelectedDecorator(int drawableResId, Collection<CalendarDay> dates) {
            // The dates are copied into a new set, so later changes to the caller's collection do
            // not change which days are decorated.
            this.dates = new HashSet<>(dates);
            this.drawableResId = drawableResId;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // Needs the enclosing activity's getResources, so this class is not static.
            view.setSelectionDrawable(getResources().getDrawable(drawableResId));
        }
    }

    /**
     * Matches every calendar day and marks each one disabled.
     */
    class DisableSelDayViewDecorator implements DayViewDecorator {

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setDaysDisabled(true);
        }
    }
}
