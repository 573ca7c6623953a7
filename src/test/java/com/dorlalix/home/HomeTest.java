/*
 * Drives the home tab of MainActivity and the search screen it opens under Robolectric, with
 * TestServer started before each test so the screens get their data. setUp builds MainActivity and
 * waits until the banner ViewPager has an adapter, which every test takes as the sign that home
 * data has arrived. Tests then tap views and read the next started Intent from the Robolectric
 * shadows to check where each tap leads, idling the main looper so posted work such as banner
 * rotation and click handling runs.
 */
package com.dorlalix.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.SearchActivity;
import com.dorlalix.activity.acupoint.AcupointActivity;
import com.dorlalix.activity.cases.CaseActivity;
import com.dorlalix.activity.disease.DiseaseDetailActivity;
import com.dorlalix.activity.notice.NoticeActivity;
import com.dorlalix.activity.product.ProductActivity;
import com.dorlalix.activity.product.ProductDetailActivity;
import com.dorlalix.activity.sense.SenseActivity;
import com.dorlalix.activity.videocenter.VideoCenterActivity;
import com.dorlalix.activity.webview.WebviewActivity;
import com.dorlalix.activity.disease.DiseaseActivity;
import com.dorlalix.module_base.FragmentContainerActivity;
import com.dorlalix.ui.action.ActionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of the main screen and the global search, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Built fresh in setUp for each test; every test reads its views and the intents it starts.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.start();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the wait below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banners = main.findViewById(R.id.viewPager);
        // Waiting for the banner adapter keeps the count assertions from running against an empty
        // screen.
        TestServer.await(() -> banners.getAdapter() != null);
    }

    @After
    public void tearDown() {
        // Runs main-looper work the test left behind, such as a pending banner rotation, before
        // the next test starts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeShowsBannersAnnouncementsAndTheShownModules() {
        // Three banners, twelve module rows and the announcement prefix are what the TestServer
        // data yields; changing that data changes these numbers.
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        TextView anno = main.findViewById(R.id.annoTextView);
        assertTrue(anno.getText().toString().startsWith("欢迎使用艾灸助手"));
        RecyclerView modules = main.findViewById(R.id.modelRecyclerView);
        assertEquals(12, modules.getAdapter().getItemCount());

        // The close view hides the whole announcement row, not just its text.
        main.findViewById(R.id.annoDelView).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.annoParentView).getVisibility());
    }

    @Test
    public void bannersRotateThroughAllOfThemAndWrap() {
        ViewPager banners = main.findViewById(R.id.viewPager);
        int count = banners.getAdapter().getCount();
        int start = banners.getCurrentItem();
        // The loop runs count times so the last step checks the wrap: with count 3 and start 0 the
        // expected items are 1, 2, then 0.
        for (int i = 1; i <= count; i++) {
            // Each step advances the looper clock by 2 s, which the test treats as one rotation
            // interval.
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            assertEquals((start + i) % count, banners.getCurrentItem());
        }
    }

    @Test
    public void bannersOpenTheirTargets() throws ReflectiveOperationException {
        ViewPager banners = main.findViewById(R.id.viewPager);
        clickBanner(banners, 0);
        assertEquals(DiseaseDetailActivity.class.getName(), nextClass());
        // modelId 8 opens the product, a url the web page.
        clickBanner(banners, 1);
        assertEquals(ProductDetailActivity.class.getName(), nextClass());
        clickBanner(banners, 2);
        // The third banner carries a url, so its intent is read directly to check both the target
        // class and the url extra.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/web/activity.html"));
    }

    @Test
    public void modulesOpenTheirScreens() {
        // Indexed by module position; null marks positions 0 and 4, which this loop skips, and
        // position 0 is checked with the routed modules below.
        Class<?>[] byId = {null, AcupointActivity.class, CaseActivity.class, NoticeActivity.class, null,
                VideoCenterActivity.class, SenseActivity.class, ProductActivity.class};
        RecyclerView modules = main.findViewById(R.id.modelRecyclerView);
        for (int id = 1; id < byId.length; id++) {
            if (byId[id] == null) {
                continue;
            }
            // Positions 1 to 7 are clicked without scrolling, so their holders must already be
            // laid out.
            modules.findViewHolderForAdapterPosition(id).itemView.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(byId[id].getName(), nextClass());
        }
        // Modules 0, 8 and 9 go through their routes.
        Class<?>[] routed = {DiseaseActivity.class, FragmentContainerActivity.class, ActionActivity.class};
        int[] ids = {0, 8, 9};
        for (int i = 0; i < ids.length; i++) {
            // Positions 8 and 9 may lie off screen, so the list scrolls and the looper lays it out
            // before the holder is looked up.
            modules.scrollToPosition(ids[i]);
            ShadowLooper.idleMainLooper();
            modules.findViewHolderForAdapterPosition(ids[i]).itemView.performClick();
            // These starts are read from the application shadow rather than MainActivity;
            // getNextStartedActivity consumes the intent, so each pass waits for a fresh one.
            TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(routed[i].getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void searchesEverythingOpensAResultAndKeepsItInTheHistory() {
        main.findViewById(R.id.search_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The search screen is built from the intent the click produced, so it gets whatever
        // extras MainActivity set.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        TextView box = search.findViewById(R.id.searchView);

        box.setText("艾灸");
        // Setting the text starts the query; the wait ends once any row exists.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Only checks that some activity was started, not which one.
        assertTrue(shadowOf(search).getNextStartedActivity() != null);

        // An empty box clears the list and shows the history the tap kept.
        search.findViewById(R.id.delView).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
        View history = search.findViewById(R.id.historyParentView);
        assertEquals(View.VISIBLE, history.getVisibility());
        // The kept term is the first child of the history view.
        assertEquals("艾灸", ((TextView) ((ViewGroup) search.findViewById(R.id.historyView)).getChildAt(0)).getText().toString());

        box.setText("没有这个词");
        // The toast marks that the no-match query finished, since the list is already empty before
        // it.
        TestServer.await(() -> "暂无信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());

        search.findViewById(R.id.delView).performClick();
        ShadowLooper.idleMainLooper();
        search.findViewById(R.id.delHistoryView).performClick();
        ShadowLooper.idleMainLooper();
        // Clearing the history hides the whole history panel.
        assertEquals(View.GONE, history.getVisibility());
    }

    /** Clicks the banner page at this position (ViewPager keeps it in its layout params). */
    private void clickBanner(ViewPager banners, int item) throws ReflectiveOperationException {
        // Passing false jumps straight to the page, so its child is laid out after the idle.
        banners.setCurrentItem(item, false);
        ShadowLooper.idleMainLooper();
        // ViewPager.LayoutParams.position is not public, so it is read by reflection; a child's
        // index need not equal its page position.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < banners.getChildCount(); i++) {
            View page = banners.getChildAt(i);
            // If no child matches, nothing is clicked and the caller's next assertion fails.
            if (position.getInt(page.getLayoutParams()) == item) {
                page.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private String nextClass() {
        // Consumes the next intent MainActivity started; if the tap started nothing the intent is
        // null and this call throws.
        Intent intent = shadowOf((Activity) main).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
