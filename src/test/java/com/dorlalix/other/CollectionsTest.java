/*
 * Robolectric tests for the collections screen. setUp signs in, collects the nine OTHER items and
 * one course item through the Retrofit client, and binds PlayService so the screen can connect to
 * it. The first test collects a forum item, then on each tab waits for the rows, clicks them and
 * checks the started activity, and finally runs a search. The second test signs in as an account
 * with no collections, checks the empty forum tab and its home button, and checks that the music
 * service drops its listener when the screen is destroyed. The helpers tab and rows read fragments
 * and laid-out rows from the field coll, which each test sets before using them.
 */
package com.dorlalix.other;

import com.dorlalix.Views;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.coll.BbsCollectFm;
import com.dorlalix.activity.coll.CollListActivity;
import com.dorlalix.activity.coll.CourseCollectFm;
import com.dorlalix.activity.coll.OtherCollectFm;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.service.PlayService;
import com.dorlalix.utils.StoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections: three tabs, one search box, each item opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CollectionsTest {
    /**
     * Each row holds the model number sent to collect, the item uuid, the title the list shows,
     * and the expected suffix of the started activity's class name. The check is endsWith("." +
     * suffix), so "activity.problem.ProblemDetailActivity" also pins the package.
     */
    private static final Object[][] OTHER = {{1, "dis01", "感冒", "DiseaseDetailActivity"},
            {2, "acu01", "大椎", "AcupointDetailActivity"}, {3, "case01", "艾灸调理反复感冒", "CaseDetailActivity"},
            {4, "no01", "艾灸前须知：饭后一小时再施灸", "NoticeDetailActivity"},
            {5, "vd01", "艾灸仪使用示范", "VideoCenterDetailActivity"}, {6, "se01", "什么是艾灸", "SenseDetailActivity"},
            {7, "pr01", "艾灸后口干怎么办？", "activity.problem.ProblemDetailActivity"}, {9, "hb01", "早餐喝粥养胃", "HabitDetailActivity"},
            {10, "pd01", "智能艾灸仪", "ProductDetailActivity"}};
    /**
     * Assigned in each test before tab() is called, because tab() reads this activity's fragments.
     */
    private CollListActivity coll;

    /** The host's part: items collected earlier (collect/save at the stand-in). */
    private static void collect(int model, String id) {
        // The token is read at call time, so items are collected for whoever is signed in at that
        // moment. blockingFirst waits for the reply, so the item exists before any screen loads.
        Map<String, String> p = new HashMap<>();
        p.put("token", StoreUtils.getVal(RuntimeEnvironment.getApplication(), "accessToken"));
        p.put("model", "" + model);
        p.put("uuid", id);
        RetrofitFactory.getInstance().coll(p).blockingFirst();
    }

    /**
     * Returns the view of the first attached fragment of that type; if none is attached it fails
     * with the type's name.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : coll.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getName());
    }

    /** The shown rows by their titles. */
    private static Map<String, View> rows(View tab) {
        // A RecyclerView's children are only the rows laid out, so the h1600dp height set on the
        // class matters when counting all of OTHER.
        android.view.ViewGroup list = tab.findViewById(R.id.recyclerView);
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nameView);
            // Children without nameView are skipped, and duplicate titles collapse into one key,
            // with the last one winning.
            if (name != null) rows.put(name.getText().toString(), list.getChildAt(i));
        }
        return rows;
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000019");
        // Collected for the account 13800000019 signed in just above, together with the course
        // item (model 11, "cs01") that the course tab shows.
        for (Object[] item : OTHER) collect((Integer) item[0], (String) item[1]);
        collect(11, "cs01");
        // The host's part: the music service the system starts and binds for the screen.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), PlayService.class);
        // Robolectric does not start services on bindService, so the binder from a created
        // PlayService is registered for the component the screen binds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(PlayService.class, service).create().get().onBind(service));
    }

    @Test
    public void collectionsAreListedByTabSearchedAndOpened() {
        // Only this test collects a forum item, so the other test's forum tab can stay empty.
        collect(12, "bbs01");
        coll = Robolectric.buildActivity(CollListActivity.class).setup().get();
        View bbs = tab(BbsCollectFm.class);
        TestServer.await(() -> rows(bbs).containsKey("分享我的艾灸心得"));
        assertEquals(1, rows(bbs).size());
        assertEquals(View.VISIBLE, coll.findViewById(R.id.searchView).getVisibility());
        View other = tab(OtherCollectFm.class);
        // Waits until all nine OTHER rows have loaded before clicking any of them.
        TestServer.await(() -> rows(other).size() == OTHER.length);
        for (Object[] item : OTHER) {
            Views.click(rows(other).get(item[2].toString()));
            Intent open = shadowOf(coll).getNextStartedActivity();
            assertTrue(item[2].toString(), open.getComponent().getClassName().endsWith("." + item[3]));
        }
        View course = tab(CourseCollectFm.class);
        TestServer.await(() -> rows(course).containsKey("零基础学艾灸"));
        Views.click(rows(course).get("零基础学艾灸"));
        assertEquals("com.dorlalix.activity.course.CourseDetailAct", shadowOf(coll).getNextStartedActivity().getComponent().getClassName());

        ((ViewPager) coll.findViewById(R.id.viewPager)).setCurrentItem(2);
        EditText search = coll.findViewById(R.id.searchView);
        search.setText("示范");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Among OTHER's titles only "艾灸仪使用示范" contains "示范", so exactly one row should remain.
        TestServer.await(() -> rows(other).size() == 1);
        assertTrue(rows(other).containsKey("艾灸仪使用示范"));
    }

    @Test
    public void anEmptyTabOffersTheHomeTab() {
        // This account collected nothing, because setUp's items were stored under 13800000019's
        // token.
        TestServer.login("13800000029"); // no forum post collected
        // The controller is kept so the screen can be destroyed later in this test.
        ActivityController<CollListActivity> screen = Robolectric.buildActivity(CollListActivity.class).setup();
        coll = screen.get();
        View bbs = tab(BbsCollectFm.class);
        TestServer.await(() -> bbs.findViewById(R.id.noCollParentView).getVisibility() == View.VISIBLE);
        // The search box is hidden while the tab shows its empty view.
        assertEquals(View.GONE, coll.findViewById(R.id.searchView).getVisibility());
        Views.click(bbs.findViewById(R.id.homeBtn));
        // Only the last broadcast is checked, because earlier ones may come from other parts of
        // the app.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.dorlalix.main.ACTION_HOME", sent.get(sent.size() - 1).getAction());
        assertTrue(coll.isFinishing());

        // The music service outlives the screen and sends it no more events.
        TestServer.await(() -> ((AysApplication) coll.getApplication()).getPlayService() != null);
        PlayService music = ((AysApplication) coll.getApplication()).getPlayService();
        screen.destroy();
        assertNull(music.getOnPlayEventListener());
    }
}
