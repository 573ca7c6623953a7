/*
 * Robolectric tests that drive the course tab of MainActivity and the screens it opens: search,
 * course types, subscriptions, teachers, course detail, the lesson player and audio downloads.
 * Each test starts TestServer in setUp and logs in through TestServer.login when a token is
 * needed. Screens are opened by clicking views, and Views.next picks up the activity each click
 * started. Results loaded from the server arrive asynchronously, so checks on lists and toasts go
 * through await with a condition, while purely local reactions are asserted right after the click.
 * The row and text helpers force a RecyclerView layout when no view holder is bound yet.
 */
package com.dorlalix.course;

import com.dorlalix.Views;
import static com.dorlalix.Views.click;
import static com.dorlalix.Views.next;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.course.CancelSubscibeDialog;
import com.dorlalix.activity.course.CourseDetailAct;
import com.dorlalix.activity.course.CoursePlayActivity;
import com.dorlalix.activity.course.CourseSearchActivity;
import com.dorlalix.activity.course.CourseTypeActivity;
import com.dorlalix.activity.course.MySubscibeCourseActivity;
import com.dorlalix.activity.course.TeacherAllActivity;
import com.dorlalix.activity.course.TeacherDetailActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.common.download.DownloadHelper;
import com.dorlalix.model.CourseDetailModel;
import com.dorlalix.module_base.share.ShareDialog;
import com.dorlalix.service.CoursePlayService;
import com.evlelin.common_base.util.SDCardUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.dorlalix.TestServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course tab of the main screen and the screens it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Handle to the server started for the current test; tests read its share log and play counts
     * to check what the app reported.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test has a server to talk to and a handle for its logs.
        server = TestServer.start();
    }

    @Test
    public void courseTabShowsTheCoursesOfTheStandIn() {
        MainActivity main = courseTab();
        RecyclerView daily = main.findViewById(R.id.rv_everyday);
        // The daily list is already filled here because courseTab waited for its three rows.
        assertEquals("零基础学艾灸", text(daily, 0, R.id.tv_name));
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.rv_course_ranking)).getAdapter().getItemCount());
        // The pager is looked up through course(main) because the home tab has views with the same
        // ids, and main.findViewById could return the home tab's pager.
        assertEquals(3, ((ViewPager) course(main).findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals("王医师", ((TextView) main.findViewById(R.id.v_teacher).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("我的订阅", text(main.findViewById(R.id.rv_course_type), 3, R.id.tv_name));

        // The share dialog opens without a request, so it is checked straight after the click.
        click(main.findViewById(R.id.tv_operView));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        RecyclerView likes = main.findViewById(R.id.rv_guess_like);
        // The first guess-you-like name is captured before the change tap; the await passes once a
        // reload puts a different course at position 0.
        String first = text(likes, 0, R.id.tv_name);
        click(main.findViewById(R.id.ll_change_like));
        await(() -> !first.equals(text(likes, 0, R.id.tv_name)));
    }

    @Test
    public void searchesCoursesKeepsTheHistoryAndListsATypesCourses() {
        MainActivity main = courseTab();
        click(course(main).findViewById(R.id.search_view));
        CourseSearchActivity search = next(main, CourseSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Counts are written as one leading row plus the results: 1 + 6 before typing, 1 + 2 once
        // the query filters, so position 2 is the last row.
        await(() -> list.getAdapter().getItemCount() == 1 + 6);
        TextView box = search.findViewById(R.id.searchView);
        // Setting the text is enough to start the search; no button is pressed.
        box.setText("艾灸");
        await(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertEquals("艾灸手法精讲", text(list, 2, R.id.tv_name));
        click(row(list, 2));
        // getNextStartedActivity removes the intent it returns from Robolectric's queue, so each
        // started screen is checked once.
        assertEquals("cs02", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        // The tapped search is kept: the next search screen offers it.
        CourseSearchActivity again = Robolectric.buildActivity(CourseSearchActivity.class).setup().get();
        // The tag at index 0 must be the query searched in the first search screen.
        ViewGroup tags = again.findViewById(R.id.historyView);
        assertEquals("艾灸", ((TextView) tags.getChildAt(0)).getText().toString());
        // Tapping a history tag reruns that search, which gives the same 1 + 2 rows as typing it
        // did.
        click(tags.getChildAt(0));
        RecyclerView list2 = again.findViewById(R.id.recyclerView);
        await(() -> list2.getAdapter().getItemCount() == 1 + 2);
        ((TextView) again.findViewById(R.id.searchView)).setText("没有这门课");
        // A query with no matches shows a toast instead of rows, so the toast text is awaited.
        await(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast()));
        click(again.findViewById(R.id.delHistoryView));
        // Clearing the history hides the whole history block, checked without waiting.
        assertEquals(View.GONE, again.findViewById(R.id.historyParentView).getVisibility());

        // The main screen built at the start is still used here, so course-type row 2 is tapped on
        // it.
        click(row(main.findViewById(R.id.rv_course_type), 2));
        CourseTypeActivity types = next(main, CourseTypeActivity.class);
        RecyclerView typeList = types.findViewById(R.id.recyclerView);
        await(() -> typeList.getAdapter().getItemCount() == 3);
        // Each type row holds its sub-types as child TextViews in childView; the second child of
        // row 1 is the one tapped.
        ViewGroup children = row(typeList, 1).findViewById(R.id.childView);
        assertEquals("穴位", ((TextView) children.getChildAt(1)).getText().toString());
        click(children.getChildAt(1));
        CourseSearchActivity ofType = next(types, CourseSearchActivity.class);
        RecyclerView typed = ofType.findViewById(R.id.recyclerView);
        // The type-filtered search shows one leading row plus a single course, read at position 1.
        await(() -> typed.getAdapter().getItemCount() == 1 + 1);
        assertEquals("常用保健穴", text(typed, 1, R.id.tv_name));
    }

    @Test
    public void subscriptionsAndCollectingAskForALoginWithoutAToken() {
        MainActivity main = courseTab();
        // Without a logged-in user each guarded action shows a login toast and starts
        // LoginActivity; assertLogin consumes that start, so the next check sees only the next
        // one.
        click(row(main.findViewById(R.id.rv_everyday), 0).findViewById(R.id.tv_subscribe));
        assertLogin(main, "请先登录再操作");
        // Row 3 of the course types is the subscriptions entry checked in the first test; its
        // toast text differs from the others.
        click(row(main.findViewById(R.id.rv_course_type), 3));
        assertLogin(main, "请先登录");
        // openFirstDailyCourse builds its own MainActivity, so the detail screen's starts are
        // checked on detail, not main.
        CourseDetailAct detail = openFirstDailyCourse();
        click(detail.findViewById(R.id.tv_subscribe));
        assertLogin(detail, "请先登录再操作");
        click(detail.findViewById(R.id.tv_collect));
        assertLogin(detail, "请先登录再操作");
    }

    @Test
    public void subscribesAndUnsubscribesThroughMySubscriptions() {
        // Login happens before courseTab builds the screen, so the screen starts with a token.
        logIn("13800000121");
        MainActivity main = courseTab();
        RecyclerView daily = main.findViewById(R.id.rv_everyday);
        // The success toast and the row's new label both follow the server round trip, so both are
        // awaited.
        click(row(daily, 1).findViewById(R.id.tv_subscribe));
        await(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> "已订阅".equals(text(daily, 1, R.id.tv_subscribe)));

        click(row(main.findViewById(R.id.rv_course_type), 3));
        MySubscibeCourseActivity mine = next(main, MySubscibeCourseActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // The subscriptions list shows exactly the one course subscribed above.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("十二经络漫谈", text(list, 0, R.id.tv_name));
        click(row(list, 0).findViewById(R.id.tv_subscribe));
        // Tapping the label on a subscribed course asks first through CancelSubscibeDialog rather
        // than unsubscribing at once.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CancelSubscibeDialog);
        click(dialog.findViewById(R.id.tv_cancel));
        await(() -> "已取消订阅".equals(ShadowToast.getTextOfLatestToast()));
        // With the only subscription gone the list shows its empty view, and the dialog has been
        // dismissed.
        await(() -> mine.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertTrue(!dialog.isShowing());
    }

    /** 课程 → 名师专家 → the third teacher, with the header and two lessons shown. */
    private TeacherDetailActivity openTeacher() {
        // Shared path to a teacher's page; callers log in first when they need to.
        MainActivity main = courseTab();
        click(main.findViewById(R.id.tv_check_expert_all));
        TeacherAllActivity all = next(main, TeacherAllActivity.class);
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // One leading row plus three teachers, so the third teacher is at position 3.
        await(() -> list.getAdapter().getItemCount() == 1 + 3);
        assertEquals("陈教授", text(list, 3, R.id.tv_name));
        click(row(list, 3));
        TeacherDetailActivity teacher = next(all, TeacherDetailActivity.class);
        RecyclerView voices = teacher.findViewById(R.id.rv_teacher);
        // Callers rely on this count of header plus two lessons already being reached when the
        // method returns.
        await(() -> voices.getAdapter().getItemCount() == 1 + 2);
        return teacher;
    }

    @Test
    public void subscribingOnATeachersPageShowsItSubscribedWithOneHeader() {
        logIn("13800000123");
        TeacherDetailActivity teacher = openTeacher();
        RecyclerView voices = teacher.findViewById(R.id.rv_teacher);
        TextView subscribe = voices.findViewById(R.id.tv_subscribe);
        assertEquals("订阅", subscribe.getText().toString());
        click(subscribe);
        // contentEquals compares with the CharSequence directly, so a styled label still matches.
        await(() -> "已订阅".contentEquals(subscribe.getText()));
        // Subscribing must not add a second header: the count stays one header plus two lessons.
        assertEquals(1 + 2, voices.getAdapter().getItemCount());
    }

    @Test
    public void listsTeachersAndOpensOneWithTheirCourses() {
        TeacherDetailActivity teacher = openTeacher();
        RecyclerView voices = teacher.findViewById(R.id.rv_teacher);
        // The teacher name is read through the root view of the identity label and must match the
        // teacher tapped in openTeacher.
        assertEquals("陈教授", ((TextView) voices.findViewById(R.id.tv_identity).getRootView()
                .findViewById(R.id.tv_name)).getText().toString());
        RecyclerView courses = teacher.findViewById(R.id.rv_course_list);
        // The course list loads separately from the header list, so its two rows are awaited here.
        await(() -> courses.getAdapter().getItemCount() == 2);
        assertEquals("春夏养阳", text(courses, 0, R.id.tv_name));
    }

    @Test
    public void aTeachersCoursesLoadPageByPage() {
        RecyclerView courses = openTeacher().findViewById(R.id.rv_course_list);
        await(() -> courses.getAdapter().getItemCount() == 2);
        // The server from TestServer.startOneRowPages serves the reloads below; the counts that
        // follow show one row per page.
        StubServer onePerPage = TestServer.startOneRowPages();
        try {
            // A pull-down refresh reloads page one, so the list drops from two rows to one.
            Views.pullDown(courses);
            await(() -> courses.getAdapter().getItemCount() == 1);
            // Scrolling to the end asks for the next page, which appends the second row while row
            // 0 keeps the first course.
            Views.scrollToEnd(courses);
            await(() -> courses.getAdapter().getItemCount() == 2);
            assertEquals("春夏养阳", text(courses, 0, R.id.tv_name));
        } finally {
            // Stopped in finally so the extra server does not outlive the test when an assertion
            // fails.
            onePerPage.stop();
        }
    }

    @Test
    public void opensACourseCollectsAndSharesIt() {
        logIn("13800000122");
        CourseDetailAct detail = openFirstDailyCourse();
        TextView collect = detail.findViewById(R.id.tv_collect);
        assertEquals("收藏", collect.getText().toString());
        // Collecting toggles: the first tap shows the collected label and the second restores it,
        // each after its request returns.
        click(collect);
        await(() -> "已收藏".equals(collect.getText().toString()));
        click(collect);
        await(() -> "收藏".equals(collect.getText().toString()));

        // Views.installWechat prepares the share target reached by the first share item below.
        Views.installWechat();
        // The share log size is read before sharing, so the new entry is found at index before
        // whatever earlier entries exist.
        int before = server.shareLog().size();
        click(detail.findViewById(R.id.ib_share));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        // The first child of the first child of layout_share is the share item tapped.
        click(((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.layout_share)).getChildAt(0)).getChildAt(0));
        await(() -> server.shareLog().size() == before + 1);
        Map<String, String> log = server.shareLog().get(before);
        assertEquals("11", log.get("modelId"));
        // The logged share carries modelId 11 and a link ending in the opened course's id, cs01.
        assertTrue(log.get("shareUrl").endsWith("curDetail.html?id=cs01"));
    }

    @Test
    public void playsSkipsAndSeeksALessonAndThePlaysAreCounted() {
        CourseDetailAct detail = openFirstDailyCourse();
        // The loaded detail model supplies the lesson URLs that are registered with the media
        // player shadow.
        CourseDetailModel model = detail.mCourseDetailModel;
        // The host's part: a stream for each lesson URL, and the service the screen binds.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener records each shadow player in creation order, so players.get(0) is
        // the first one created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Robolectric's media player shadow needs MediaInfo registered for a data source; each
        // lesson URL gets 600000 ms, ten minutes, with no preparation delay.
        model.getVoiceList().forEach(v -> ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.getVoiceUrl()),
                new ShadowMediaPlayer.MediaInfo(600000, 0)));
        // The service is set up directly, and the application shadow then hands its binder to any
        // bindService for the CoursePlayService component, so the screen and the test share this
        // one instance.
        CoursePlayService service = Robolectric.setupService(CoursePlayService.class);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoursePlayService.class), service.onBind(null));
        // Baseline play counts; later waits compare against these offsets, so counts left by
        // earlier activity do not matter.
        int first = server.voicePlayCount("vo01"), second = server.voicePlayCount("vo02");

        RecyclerView lessons = detail.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        click(row(lessons, 0));
        CoursePlayActivity play = next(detail, CoursePlayActivity.class);
        TextView title = play.findViewById(R.id.tv_course_title);
        // Starting playback must both report one play of vo01 to the server and leave the service
        // playing.
        await(() -> server.voicePlayCount("vo01") == first + 1 && service.isPlaying());
        assertEquals("第一讲 认识艾草", title.getText().toString());
        // first + 1 + "" adds before concatenating, so with first 4 the label must start with "5".
        await(() -> ((TextView) play.findViewById(R.id.tv_play_count)).getText().toString().startsWith(first + 1 + ""));

        // Next moves to vo02 and counts one play for it.
        click(play.findViewById(R.id.nextView));
        await(() -> server.voicePlayCount("vo02") == second + 1);
        assertEquals("第二讲 艾灸的作用", title.getText().toString());
        // Previous from vo02 goes back to vo01, counted a second time.
        click(play.findViewById(R.id.beforeView));
        await(() -> server.voicePlayCount("vo01") == first + 2 && service.isPlaying());
        // Previous from vo01, the first lesson, wraps to the last, vo02, counted a second time;
        // the title confirms the wrap.
        click(play.findViewById(R.id.beforeView));
        await(() -> server.voicePlayCount("vo02") == second + 2 && service.isPlaying());
        assertEquals("第二讲 艾灸的作用", title.getText().toString());

        // The play list's sort reverses the lessons and keeps the one playing; a tap plays a lesson.
        click(play.findViewById(R.id.tv_play_list));
        Dialog list = ShadowDialog.getLatestDialog();
        // Sorting reverses the service's lesson list, so vo02 becomes index 0 and the playing
        // position follows it to 0 without switching lessons.
        click(list.findViewById(R.id.tv_sort));
        assertEquals("vo02", service.getCourseDetail().getVoiceList().get(0).getId());
        assertEquals(0, service.getPlayingPosition());
        click(play.findViewById(R.id.tv_play_list));
        // In the reversed list row 1 is vo01, so tapping it plays vo01 a third time.
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 1));
        await(() -> server.voicePlayCount("vo01") == first + 3 && service.isPlaying());
        assertEquals("第一讲 认识艾草", title.getText().toString());

        // The play button pauses a lesson that is playing.
        click(play.findViewById(R.id.playView));
        assertTrue(service.isPausing());
        SeekBar bar = play.findViewById(R.id.sb_progress);
        // setProgress alone does not fire the touch callbacks, so onStopTrackingTouch is called by
        // hand to trigger the seek.
        bar.setProgress(700);
        play.onStopTrackingTouch(bar);
        // The seek is posted to the main looper, so the looper is idled before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first player created ends at position 700, the progress value set above.
        assertEquals(700, players.get(0).getCurrentPositionRaw());
    }

    @Test
    public void downloadsALessonsAudioToTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host's part: storage with room, its permission, and FileDownloader's service bound in-process.
        ShadowStatFs.registerStats(SDCardUtils.getRootPath(), 1000, 1000, 1000);
        // Granting the permission up front keeps the download from stopping at a permission
        // request, unlike the next test.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Any bindService to FileDownloader's separate-process service component gets the binder
        // of an in-process instance built from the same intent.
        Intent downloader = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(downloader.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, downloader).create().get().onBind(downloader));

        CourseDetailAct detail = openFirstDailyCourse();
        RecyclerView lessons = detail.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        // Row 1 is the second lesson, vo02, whose name appears in the completion toast.
        click(row(lessons, 1).findViewById(R.id.iv_down));
        await(() -> "第二讲 艾灸的作用 下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The file lands under the storage root in DorlaLix, then the app name, then course, named
        // by lesson id with a .wav suffix.
        File file = new File(SDCardUtils.getRootPath() + "DorlaLix/" + DownloadHelper.Companion.getAppName() + "/course/vo02.wav");
        // The saved bytes must equal the server's tone.wav exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/tone.wav")), Files.readAllBytes(file.toPath()));

        // A second tap finds the lesson already downloaded and only shows a toast, asserted
        // without waiting.
        click(row(lessons, 1).findViewById(R.id.iv_down));
        assertEquals("该课程已下载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadWithoutTheStoragePermissionAsksForItAndStopsWhenRefused() {
        CourseDetailAct detail = openFirstDailyCourse();
        RecyclerView lessons = detail.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        // No permission is granted in this test, so tapping download requests
        // WRITE_EXTERNAL_STORAGE instead of starting.
        click(row(lessons, 0).findViewById(R.id.iv_down));
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // The answer is fed back with that request's code, as a denial; the screen then reports
        // that it cannot download.
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限被禁止，无法下载课程", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    private MainActivity courseTab() {
        // setup() takes the activity through create, start and resume, and the tab click switches
        // to the course fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_course));
        RecyclerView daily = main.findViewById(R.id.rv_everyday);
        // The adapter can still be null right after the click, so it is checked before the count;
        // three daily rows mark a loaded tab.
        await(() -> daily.getAdapter() != null && daily.getAdapter().getItemCount() == 3);
        return main;
    }

    /** The course tab's own views (the home tab shares some of their ids). */
    private static View course(MainActivity main) {
        // The course fragment is found by the tag String.valueOf(R.id.tab_course), so only its
        // view tree is searched.
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tab_course)).getView();
    }

    /**
     * Opens the first daily course from a new course tab and waits for the detail title, so
     * callers get a loaded CourseDetailAct.
     */
    private CourseDetailAct openFirstDailyCourse() {
        MainActivity main = courseTab();
        click(row(main.findViewById(R.id.rv_everyday), 0));
        CourseDetailAct detail = next(main, CourseDetailAct.class);
        await(() -> "零基础学艾灸".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString()));
        return detail;
    }

    /**
     * Tests call this before building the screens that need the token.
     */
    private void logIn(String mobile) {
        TestServer.login(mobile);
    }

    /**
     * Checks the latest toast and that from started LoginActivity; getNextStartedActivity consumes
     * that start.
     */
    private static void assertLogin(Activity from, String toast) {
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the bound item view at an adapter position, forcing a layout when none is bound.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // A list never laid out has no holders; a measure and a 1080 by 5000 layout bind the
            // rows that fit, so the position must fall inside that height.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    /**
     * Text of the view with this id in the row at position, after row has forced a layout when
     * needed.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
