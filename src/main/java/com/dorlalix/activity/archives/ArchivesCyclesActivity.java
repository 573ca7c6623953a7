/*
 * Lets the user pick a start date on a month calendar and saves a ten-day cycle for one archive to
 * the server. onCreate reads the archive id from the intent, sets the calendar to Sunday-first
 * weeks with single selection, and disables days before today. Each tap on a date records startDay
 * and endDay as yyyy-MM-dd strings and redraws the highlight through selectionDates. saveTrack
 * sends those values with the token, and on success refreshes AlarmService, sets RESULT_OK and
 * finishes. That result reaches the caller under startAc's request code 4100.
 */
package com.dorlalix.activity.archives;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NetworkBaseActivity;
import com.dorlalix.entity.ArchivesDetailEntity;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.service.AlarmService;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

///档案的周期设置
public class ArchivesCyclesActivity extends NetworkBaseActivity {
    private String archivesId;
    @BindView(R.id.calendarView)
    MaterialCalendarView mcv;//日历视图
    @BindView(R.id.saveBtn)
    View saveBtn;
    private String startDay;
    private String endDay;
    private ArchivesDetailEntity archivesDetail;

    /**
     * Opens the screen for a result with request code 4100 and passes the archive id under the
     * "archivesId" extra, which onCreate reads back.
     */
    public static void startAc(Activity context, String archivesId) {
        Intent intent = new Intent(context, ArchivesCyclesActivity.class);
        intent.putExtra("archivesId", archivesId);
        context.startActivityForResult(intent, 4100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        archivesId = getIntent().getStringExtra("archivesId");

        mcv.state()
                .edit()//修改日历样式
                .setFirstDayOfWeek(DayOfWeek.SUNDAY)//每周的第一天为星期天
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        mcv.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);//单选

        LocalDate now = LocalDate.now();

        // Today is selected before the date listener is set, so this call leaves startDay null;
        // saveTrack will not save until the user taps a date.
        mcv.setSelectedDate(now);

        mcv.setTitleFormatter(new DateFormatTitleFormatter());

        //点击日期监听
        mcv.setOnDateChangedListener((widget, date, selected) -> {
            startDay = date.getDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));

            // endDay is nine days after the tapped date, so the saved cycle covers ten days
            // inclusive: tapping day 1 gives day 1 through day 10, and the dates roll over month
            // ends.
            endDay = CalendarDay.from(date.getDate().plusDays(9)).getDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));

            selectionDates(date.getDate());
        });

        // Disables past days from the start; selectionDates removes all decorators on each tap and
        // then adds this one back.
        mcv.addDecorator(new DisableSelDayViewDecorator());

        mcv.invalidateDecorators();
    }

    @OnClick(R.id.saveBtn)
    public void saveTrack() {
        // Guards against saving before any date is tapped; endDay is set in the same listener, so
        // it is non-null whenever startDay is.
        if (StringUtils.isEmpty(startDay)) {
            ToastUtils.showLong("请选择开始日期");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("uuid", archivesId);
        map.put("startDay", startDay);
        map.put("endDay", endDay);
        // accessToken, observable, composeFunction and pd come from NetworkBaseActivity.
        map.put("token", accessToken);

        observable = RetrofitFactory.getInstance().saveCycle(map);
        observable.compose(composeFunction)
                .subscribe(new BaseObserver<String>(this, pd) {
                    @Override
                    public void onHandleSuccess(String str) {
                        ToastUtils.showLong(str);
                        AlarmService.refreshService(ArchivesCyclesActivity.this);///启动服务，闹钟
                        ArchivesCyclesActivity.this.setResult(RESULT_OK);
                        ArchivesCyclesActivity.this.finish();
                    }
                });
    }

    //高亮显示选中的日期
    private void selectionDates(LocalDate date) {
        // Clears the highlight left by an earlier tap, which also drops the past-day decorator, so
        // that decorator is added again below.
        mcv.removeDecorators();

        HashSet<CalendarDay> centerDays = new HashSet<>();
        HashSet<CalendarDay> leftDays = new HashSet<>();
        HashSet<CalendarDay> rightDays = new HashSet<>();

        // Each of the ten days gets one of three backgrounds: the start day and any Sunday get the
        // left-end drawable, any Saturday and the last day get the right-end one, and the rest get
        // the center one, so each week row's part of the span has both ends marked. Example: for a
        // Wednesday start, offsets 1–2 are center, 3 (Saturday) is right, 4 (Sunday) is left, 5–8
        // are center and 9 (Friday) is right.
        leftDays.add(CalendarDay.from(date));

        for (int i = 1; i < 9; i++) {
            LocalDate localDate = date.plusDays(i);
            if (localDate.getDayOfWeek() == DayOfWeek.SUNDAY) {
                leftDays.add(CalendarDay.from(localDate));
            } else if (localDate.getDayOfWeek() == DayOfWeek.SATURDAY) {
                rightDays.add(CalendarDay.from(localDate));
            } else {
                centerDays.add(CalendarDay.from(localDate));
            }
        }

        // Offset 9 is always right-end, even when it falls on a Sunday, because the loop stops at
        // offset 8.
        rightDays.add(CalendarDay.from(date.plusDays(9)));

        mcv.addDecorator(new SelectedDecorator(R.drawable.sel_now_day_red_center, centerDays));//日历中间高亮
        mcv.addDecorator(new SelectedDecorator(R.drawable.sel_now_day_red_left, leftDays));
        mcv.addDecorator(new SelectedDecorator(R.drawable.sel_now_day_red_right, rightDays));

        mcv.addDecorator(new DisableSelDayViewDecorator());

        mcv.invalidateDecorators();
    }

    /**
     * Applies one selection drawable to a fixed set of days; the collection is copied into its own
     * HashSet, so the day lookups in shouldDecorate are hash-based.
     */
    public class SelectedDecorator implements DayViewDecorator {

        private final HashSet<CalendarDay> dates;
        private int drawableResId;

        public SelectedDecorator(int drawable, Collection<CalendarDay> dates) {
            this.dates = new HashSet<>(dates);
            this.drawableResId = drawable;
        }

        //选择日期高亮显示
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        // 传入一个Drawable，使高亮显示变成背景
        @Override
        public void decorate(DayViewFacade view) {
            // The drawable is loaded from the activity's resources on each decorate call, using
            // the id given to the constructor.
            view.setSelectionDrawable(getResources().getDrawable(drawableResId));
        }
    }

    //日历控件禁止选择当前日期之前的日期
    class DisableSelDayViewDecorator implements DayViewDecorator {
        //只过滤日期
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Compares yyyy-MM-dd strings, which sort the same way as the dates they format for
            // four-digit years, so every day before today is disabled while today stays
            // selectable; today is read anew on each check.
            return day.getDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")).compareTo(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))) < 0;
        }

        @Override
        public void decorate(DayViewFacade view) {
            //禁止该日期的选则
            view.setDaysDisabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_archives_cycles;
    }
}
