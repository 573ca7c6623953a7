/*
 * Runs the plan screens under Robolectric against a StubServer that is started afresh before each
 * test, and each test logs in a new user through Plans.login so no test sees another's plans.
 * Tests seed plans, tracks or device sessions through the Retrofit API, or tap through the index,
 * add, detail, calendar, cycle, chart and login screens. They wait with await for changes that
 * depend on the server. Results are checked on screen (texts, toasts, visibility, row counts) and,
 * for the added plan, by reading it back through the same API. Reminders are checked by running
 * AlarmService with the intents the app sent and then inspecting ShadowAlarmManager.
 */
package com.dorlalix.archives;

import com.dorlalix.TestServer;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.activity.archives.AddArchivesActivity;
import com.dorlalix.activity.archives.AddTrackActivity;
import com.dorlalix.activity.archives.ArchivesCalendarActivity;
import com.dorlalix.activity.archives.ArchivesCyclesActivity;
import com.dorlalix.activity.archives.ArchivesDetailActivity;
import com.dorlalix.activity.archives.ArchivesIndexActivity;
import com.dorlalix.activity.archives.ZstActivity;
import com.dorlalix.activity.disease.DiseaseDetailActivity;
import com.dorlalix.activity.disease.DiseaseSearchActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.entity.ArchivesDetailEntity;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.imagepicker.bean.ImageItem;
import com.dorlalix.service.AlarmService;
import com.github.mikephil.charting.charts.LineChart;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.dorlalix.TestServer.await;
import static com.dorlalix.Views.click;
import static com.dorlalix.Views.next;
import static com.dorlalix.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {
    /**
     * The Robolectric application, used to build intents, to fetch the alarm service and, in the
     * reminder test, to take the service intent started on the application.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so each test starts from the data the server sets up on start.
        server = TestServer.start();
    }

    /**
     * Casts to TextView, so an id that names another kind of view throws ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * setup() takes the screen through its lifecycle to resumed with this intent, so the intent's
     * extras reach the screen before it first loads.
     */
    private static ArchivesIndexActivity plans(Intent intent) {
        return Robolectric.buildActivity(ArchivesIndexActivity.class, intent).setup().get();
    }

    /**
     * Returns only once the adapter holds exactly rows items, so callers read rows after the
     * server's reply has filled the list, not the empty list shown at creation.
     */
    private static RecyclerView list(ArchivesIndexActivity index, int rows) {
        RecyclerView list = index.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void addsAPlanWithAPickedDiseaseAndPhotos() throws Exception {
        // The token is kept to read the saved plan back from the server at the end.
        String token = Plans.login();
        // The route (ActionWriteTest) opens the plans; a new user has none, so only the add button shows.
        ArchivesIndexActivity index = plans(new Intent(ctx, ArchivesIndexActivity.class).putExtra("title", ""));
        // A new user has no plans, so the list hides itself once the empty reply arrives.
        await(() -> index.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        click(index.findViewById(R.id.addView));
        AddArchivesActivity add = next(index, AddArchivesActivity.class);
        ((EditText) add.findViewById(R.id.nickNameView)).setText("mum");
        // Saving before a disease is picked stops at a toast and leaves the add screen open.
        click(add.findViewById(R.id.saveBtn));
        assertEquals("请先选择病症", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.diseaseNameView));
        DiseaseSearchActivity search = next(add, DiseaseSearchActivity.class);
        ((EditText) search.findViewById(R.id.searchView)).setText("胃痛");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // The search text matches one disease; waiting on the count avoids clicking a row that has
        // not loaded yet.
        await(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        DiseaseDetailActivity disease = next(search, DiseaseDetailActivity.class);
        // The detail text loads from the server, and saving is done only once it is shown; saving
        // passes the disease name back to the add screen.
        await(() -> ((TextView) disease.findViewById(R.id.diseaseBzfxView).findViewById(R.id.detailView)).length() > 0);
        click(disease.findViewById(R.id.saveBtn));
        assertEquals("胃痛", text(add, R.id.diseaseNameView));

        click(add.findViewById(R.id.treatmentView));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        // January 1st of last year is before today, so the picker's positive button is refused
        // with a toast.
        date.updateDate(today.getYear() - 1, 0, 1);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("开始日期不能小于当前日期", ShadowToast.getTextOfLatestToast());
        // DatePickerDialog months are 0-based, hence getMonthValue() - 1; today is accepted.
        date.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        click(add.findViewById(R.id.timeView));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        // Minutes are not zero-padded: 9 h 5 min shows as "9:5", the same form Plans.plan sends.
        assertEquals("9:5", text(add, R.id.timeView));
        ((EditText) add.findViewById(R.id.diseaseDescView)).setText("aches");

        // The add tile, "相册", and the album's answer with one photo.
        RecyclerView grid = add.findViewById(R.id.recyclerView);
        // Position 0 of the photo grid is the add tile; tapping it opens a dialog of choices, and
        // item 1 starts the album.
        row(grid, 0).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Intent album = shadowOf(add).getNextStartedActivity();
        ImageItem photo = new ImageItem();
        // A real temp file with three bytes gives the upload a file it can read.
        photo.path = File.createTempFile("photo", ".png").getPath();
        Files.write(new File(photo.path).toPath(), new byte[]{1, 2, 3});
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(photo);
        // Request code 1004 and the "extra_result_items" list are how the add screen takes picked
        // photos back.
        shadowOf(add).receiveResult(album, 1004, new Intent().putExtra("extra_result_items", picked));

        click(add.findViewById(R.id.saveBtn));
        // The add screen finishes only after the save call has come back.
        await(add::isFinishing);
        assertEquals("添加艾灸计划成功", ShadowToast.getTextOfLatestToast());
        // Saving started AlarmService, so reminders are refreshed for the new plan.
        assertEquals(AlarmService.class.getName(), shadowOf(add).getNextStartedService().getComponent().getClassName());
        // Back on the index, the list reloads to the one new plan.
        RecyclerView plans = list(index, 1);
        assertEquals("计划一", ((TextView) row(plans, 0).findViewById(R.id.nameView)).getText().toString());
        assertEquals("病症：胃痛", ((TextView) row(plans, 0).findViewById(R.id.diseaseView)).getText().toString());

        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        // Reads the saved plan by the id of the first listed plan, which is the only one this user
        // has.
        ArchivesDetailEntity saved = RetrofitFactory.getInstance()
                .getArchivesDetail(listedId(token), p).blockingFirst().getData().getObj();
        assertEquals(1, saved.getImgList().size());
        assertEquals(Integer.valueOf(31), saved.getAge()); // the spinner's 31st entry
        // The course is ten days counting the start day, so a plan starting today ends nine days
        // later; a start on the 1st ends on the 10th.
        assertEquals(today.plusDays(9).toString(), saved.getEndDay());
        // The reminder was left at its default and is stored as 1.
        assertEquals(Integer.valueOf(1), saved.getIsRemind());
    }

    /**
     * Page 1's first entry; the callers' fresh users have a single plan here.
     */
    private static String listedId(String token) {
        Map<String, String> page = new HashMap<>();
        page.put("token", token);
        page.put("page", "1");
        return RetrofitFactory.getInstance().getArchivesList(page).blockingFirst().getData().getList().get(0).getId();
    }

    @Test
    public void opensAPlanAndAddsATrack() {
        String token = Plans.login();
        // Plans.plan returns the id of the newest plan, and the track is saved against that id as
        // "uuid".
        String id = Plans.plan(token, "dad", LocalDate.now().toString(), "0");
        Map<String, String> track = new HashMap<>();
        track.put("token", token);
        track.put("uuid", id);
        track.put("dayIntro", "3");
        track.put("disease", "better");
        RetrofitFactory.getInstance().saveTrack(track).blockingFirst();

        ArchivesIndexActivity index = plans(new Intent(ctx, ArchivesIndexActivity.class));
        // The one row opens the plan's detail screen.
        row(list(index, 1), 0).performClick();
        ArchivesDetailActivity detail = next(index, ArchivesDetailActivity.class);
        // The detail loads from the server, so the nickname is awaited; gender "1" from Plans.plan
        // shows as the text checked next.
        await(() -> text(detail, R.id.nickNameView).equals("昵称：dad"));
        assertEquals("性别：男", text(detail, R.id.genderView));
        LinearLayout tracks = detail.findViewById(R.id.trackParentView);
        // The track saved directly above appears as one record.
        assertEquals(1, tracks.getChildCount());

        click(detail.findViewById(R.id.trackBtn));
        // Peeking leaves the request queued for next() while keeping its request code for
        // receiveResult below.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        AddTrackActivity add = next(detail, AddTrackActivity.class);
        // An empty days field stops the save at a toast.
        click(add.findViewById(R.id.saveBtn));
        assertEquals("请输入您的疗效调理天数", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.tianshuView)).setText("7");
        ((EditText) add.findViewById(R.id.changeView)).setText("sleeps well");
        click(add.findViewById(R.id.saveBtn));
        await(add::isFinishing);

        // Handing the add screen's result code to the detail screen makes it reload its tracks.
        shadowOf(detail).receiveResult(request, shadowOf(add).getResultCode(), null);
        // The reload shows both records once each.
        await(() -> tracks.getChildCount() == 2 && ((TextView) tracks.getChildAt(1).findViewById(R.id.changeView))
                .getText().toString().equals("sleeps well"));
    }

    @Test
    public void deletesOnePlanByLongPressAndSeveralInEditMode() {
        String token = Plans.login();
        // Three plans, a then b then c; the list shows the newest first, so it reads c, b, a.
        for (String name : new String[]{"a", "b", "c"}) {
            Plans.plan(token, name, LocalDate.now().toString(), "0");
        }
        ArchivesIndexActivity index = plans(new Intent(ctx, ArchivesIndexActivity.class));
        // A long press on row 0 (c) asks for confirmation, and the positive button deletes it.
        row(list(index, 3), 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView plans = list(index, 2);
        // With c gone, b is now the first row.
        assertEquals("昵称：b", ((TextView) row(plans, 0).findViewById(R.id.nickNameView)).getText().toString());

        // The operate button switches to edit mode and shows the select-all and delete bar.
        click(index.findViewById(R.id.operView));
        assertEquals(View.VISIBLE, index.findViewById(R.id.operParentView).getVisibility());
        // Deleting with nothing selected only shows a toast.
        click(index.findViewById(R.id.delView));
        assertEquals("请选择要删除的计划", ShadowToast.getTextOfLatestToast());
        click(row(plans, 0).findViewById(R.id.selView));
        // The delete button shows how many rows are selected: one after ticking row 0, two after
        // select-all.
        assertEquals("删除(1)", text(index, R.id.delView));
        click(index.findViewById(R.id.allselView));
        assertEquals("删除(2)", text(index, R.id.delView));
        click(index.findViewById(R.id.delView));
        // Deleting every plan hides the list and brings the add button back, as for a new user.
        await(() -> plans.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, index.findViewById(R.id.addView).getVisibility());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each call adds one more plan for the same user, so plans is the row count to wait for; the
     * newest plan, the one just added, is opened.
     */
    private ArchivesCalendarActivity calendar(String token, String startDay, int plans) {
        Plans.plan(token, "p", startDay, "0");
        // startAc needs a launching activity, and the intent it starts is taken from that
        // activity's shadow.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ArchivesIndexActivity.startAc(mine); // calendar mode
        ArchivesIndexActivity index = plans(shadowOf(mine).getNextStartedActivity());
        row(list(index, plans), 0).performClick(); // the newest comes first
        return next(index, ArchivesCalendarActivity.class);
    }

    @Test
    public void showsAPlansDaysOnTheCalendarAndStartsANewCycle() {
        String token = Plans.login();
        LocalDate today = LocalDate.now();
        // Three days done, seven to go: the past days gray, today on red.
        ArchivesCalendarActivity running = calendar(token, today.minusDays(3).toString(), 1);
        // The plan began three days ago, and the text shows 3 days done and 7 left of 10.
        await(() -> text(running, R.id.descView).equals("本疗程您已艾灸了3天，还需坚持7天哦！"));
        // No new-cycle button while the course is still running.
        assertEquals(View.GONE, running.findViewById(R.id.newBtn).getVisibility());

        // Started twelve days ago, past the ten-day course, so the screen reports it finished; it
        // is the second plan, hence two rows.
        ArchivesCalendarActivity done = calendar(token, today.minusDays(12).toString(), 2);
        await(() -> text(done, R.id.descView).startsWith("您已完成了本次疗程"));
        click(done.findViewById(R.id.newBtn));
        Intent request = shadowOf(done).peekNextStartedActivityForResult().intent;
        ArchivesCyclesActivity cycles = next(done, ArchivesCyclesActivity.class);
        click(cycles.findViewById(R.id.saveBtn));
        // Saving with no start day picked shows a toast.
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        MaterialCalendarView days = cycles.findViewById(R.id.calendarView);
        // Days before today are disabled; the check is skipped on the 1st, when yesterday falls in
        // the previous month.
        if (today.getDayOfMonth() > 1) {
            assertTrue(days.getDayView(CalendarDay.from(today.minusDays(1))).isDayDisabled());
        }
        click(days.getDayView(CalendarDay.from(today)));
        click(cycles.findViewById(R.id.saveBtn));
        await(cycles::isFinishing);
        assertEquals("疗程已更新", ShadowToast.getTextOfLatestToast());

        // Passing the cycle screen's result back makes the calendar reload the restarted plan: 0
        // done, 10 to go.
        shadowOf(done).receiveResult(request, shadowOf(cycles).getResultCode(), null);
        await(() -> text(done, R.id.descView).equals("本疗程您已艾灸了0天，还需坚持10天哦！"));
    }

    @Test
    public void chartsTheMonthsDeviceUseAndStepsBetweenMonths() {
        String token = Plans.login();
        LocalDate today = LocalDate.now();
        StringBuilder data = new StringBuilder("[");
        // Three 30-minute sessions, on days 1 and 2 of this month and one in last month; a comma
        // is added before every object but the first.
        for (LocalDate day : new LocalDate[]{today.withDayOfMonth(1), today.withDayOfMonth(2), today.minusMonths(1)}) {
            data.append(data.length() > 1 ? "," : "").append("{\"startTime\":\"").append(day).append(" 08:00\",\"endTime\":\"")
                    .append(day).append(" 08:30\",\"address\":\"A\",\"deviceName\":\"ays\"}");
        }
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        p.put("data", data.append("]").toString());
        RetrofitFactory.getInstance().syncBluetoothData(p).blockingFirst();

        ZstActivity chart = Robolectric.buildActivity(ZstActivity.class).setup().get();
        // Two days in this month and 2 × 30 = 60 minutes.
        await(() -> text(chart, R.id.monthDayView).equals("2"));
        assertEquals("60", text(chart, R.id.monthTimeView));
        LineChart line = chart.findViewById(R.id.lineChartView);
        // The chart has one entry per day of the month, for example 31 for a 31-day month.
        assertEquals(today.lengthOfMonth(), line.getData().getEntryCount());
        String month = text(chart, R.id.monthView);

        // The previous month holds the single session: 1 day, 30 minutes, and as many entries as
        // that month has days.
        click(chart.findViewById(R.id.beforeMonthView));
        await(() -> text(chart, R.id.monthDayView).equals("1"));
        assertEquals("30", text(chart, R.id.monthTimeView));
        assertEquals(today.minusMonths(1).lengthOfMonth(), line.getData().getEntryCount());
        // Stepping forward returns to the starting month's label.
        click(chart.findViewById(R.id.afterMonthView));
        await(() -> text(chart, R.id.monthDayView).equals("2"));
        assertEquals(month, text(chart, R.id.monthView));
    }

    @Test
    public void remindersAreSetForThePlansNotEndedAndClearedAtLogin() {
        String token = Plans.login();
        // Two plans have reminders on and one has them off, so two alarms are expected, one of
        // them starting tomorrow.
        Plans.plan(token, "now", LocalDate.now().toString(), "1");
        Plans.plan(token, "off", LocalDate.now().toString(), "0");
        Plans.plan(token, "later", LocalDate.now().plusDays(1).toString(), "1");
        // The plans screen asks the service to refresh after a delete, as the add and cycle screens do.
        AlarmService.refreshService(ctx);
        // Robolectric records started services instead of running them, so the intent is taken and
        // the service is run by hand.
        Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(AlarmService.class, refresh).create().startCommand(0, 1);
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        await(() -> shadowOf(alarms).getScheduledAlarms().size() == 2);
        // Maps each alarm's nickname extra to its trigger time in the device's zone.
        Map<String, LocalDateTime> at = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            at.put(shadowOf(alarm.operation).getSavedIntent().getStringExtra("nickname"),
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(alarm.triggerAtTime), ZoneId.systemDefault()));
        }
        // The plans' "9:5" time becomes 09:05, and the later plan's alarm falls tomorrow.
        assertEquals(LocalTime.of(9, 5), at.get("now").toLocalTime());
        assertEquals(LocalTime.of(9, 5), at.get("later").toLocalTime());
        assertEquals(LocalDate.now().plusDays(1).toString(), at.get("later").toLocalDate().toString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Just opening the login screen sends the clear action to AlarmService.
        Intent clear = shadowOf(login).getNextStartedService();
        assertEquals("com.dorlalix.alarm.ACTION_CLEAR", clear.getAction());
        Robolectric.buildService(AlarmService.class, clear).create().startCommand(0, 2);
        // Idling the main looper runs anything the service posted, before the test checks that no
        // alarm is left.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
