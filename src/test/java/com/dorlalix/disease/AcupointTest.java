/*
 * Robolectric tests for the acupoint screens: browsing by meridian and by body part, searching
 * with a kept history, and the acupoint detail with its picture, video and collect action. Screens
 * are built directly with Robolectric.buildActivity, often from the intent the previous screen
 * started, so each step checks one screen's output before building the next. Checks that depend on
 * server data wait through TestServer.await, while taps with local effects are asserted at once.
 * Views.row and Views.clickText reach list rows and labelled views.
 */
package com.dorlalix.disease;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.PhotoviewActivity;
import com.dorlalix.activity.acupoint.AcupointActivity;
import com.dorlalix.activity.acupoint.AcupointDetailActivity;
import com.dorlalix.activity.acupoint.AcupointSearchActivity;
import com.dorlalix.activity.webview.NoReqWebviewActivity;
import com.dorlalix.module_base.SavePicDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;
import stubserver.StubServer;

import static com.dorlalix.Views.clickText;
import static com.dorlalix.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcupointTest {
    /**
     * Application context for the intents built in the tests.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position, so
     * this finds the fragment for a page and returns its view.
     */
    private static View page(AcupointActivity screen, int position) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return f.getView();
    }

    private static String text(View row, int id) {
        // An id of 0 means the given view is itself the TextView; any other id is looked up inside
        // it.
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    @Test
    public void browsesAcupointsByMeridianAndByBodyPart() throws Exception {
        // Called before the screen is built, so the stored data is in place when setup runs.
        Screens.storeIndexData();
        AcupointActivity screen = Robolectric.buildActivity(AcupointActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        // The pager becomes visible once loading finishes, which marks the pages as filled.
        TestServer.await(() -> pager.getVisibility() == View.VISIBLE);

        // 经脉: the first meridian (任脉) is selected; its acupoints follow the header picture.
        View meridians = page(screen, 0);
        RecyclerView types = meridians.findViewById(R.id.typeRecyclerView);
        RecyclerView points = meridians.findViewById(R.id.acupointRecyclerView);
        // Nine meridians; the first is selected, so the list holds one header plus its four
        // acupoints.
        assertEquals(9, types.getAdapter().getItemCount());
        assertEquals(1 + 4, points.getAdapter().getItemCount());
        View header = row(points, 0);
        assertEquals("任脉循行图", text(header, R.id.typeView));
        // A long press on the header picture offers to save it, and a plain tap opens
        // NoReqWebviewActivity.
        header.findViewById(R.id.imageView).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SavePicDialog);
        header.findViewById(R.id.imageView).performClick();
        assertEquals(NoReqWebviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Selecting meridian 2 replaces the list at once: a header plus two acupoints, where
        // position 1 is a bare TextView.
        row(types, 2).performClick();
        assertEquals(1 + 2, points.getAdapter().getItemCount());
        assertEquals("足阳明胃经", text(row(points, 0), R.id.textView));
        assertEquals("足三里", text(row(points, 1), 0));
        row(points, 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("acu10", detail.getStringExtra("acupointId"));

        // 部位: the body parts, with a front/back picture toggle.
        assertTrue(clickText(screen.findViewById(R.id.indicator), "部位"));
        assertEquals(1, pager.getCurrentItem());
        View parts = page(screen, 1);
        RecyclerView partTypes = parts.findViewById(R.id.typeRecyclerView);
        RecyclerView partPoints = parts.findViewById(R.id.acupointRecyclerView);
        assertEquals(5, partTypes.getAdapter().getItemCount());
        // Body part 4 has the front/back toggle in its header row.
        row(partTypes, 4).performClick();
        assertEquals(1 + 4, partPoints.getAdapter().getItemCount());
        TextView side = row(partPoints, 0).findViewById(R.id.textView);
        assertEquals("正面", side.getText().toString());
        // The toggle flips its own label in place, so no wait is needed.
        side.performClick();
        assertEquals("背面", side.getText().toString());
    }

    @Test
    public void searchesAcupointsAndKeepsTheSearchInTheHistory() throws Exception {
        Screens.storeIndexData();
        AcupointActivity screen = Robolectric.buildActivity(AcupointActivity.class).setup().get();
        screen.findViewById(R.id.search_view).performClick();
        Intent searchIntent = shadowOf(screen).getNextStartedActivity();
        // The search screen is built from the intent the acupoint screen started, so it gets that
        // screen's extras.
        AcupointSearchActivity search = Robolectric.buildActivity(AcupointSearchActivity.class, searchIntent).setup().get();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.searchView)).setText("关");
        // Typing starts the search; three acupoints match.
        TestServer.await(() -> found.getAdapter().getItemCount() == 3);
        row(found, 0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(AcupointDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("acu11", detail.getStringExtra("acupointId"));

        // A second search screen from the same intent shows the query kept from the first.
        AcupointSearchActivity again = Robolectric.buildActivity(AcupointSearchActivity.class, searchIntent).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.historyParentView).getVisibility());
        // Tapping the history tag copies the kept query back into the search box.
        assertTrue(clickText(again.findViewById(R.id.historyView), "关"));
        assertEquals("关", ((EditText) again.findViewById(R.id.searchView)).getText().toString());
    }

    @Test
    public void readsAnAcupointViewsItsPictureAndPlaysItsVideo() {
        // Logged in first; the returned token itself is not used here.
        TestServer.login("13900000803").getToken();
        Intent open = new Intent(ctx, AcupointDetailActivity.class).putExtra("acupointId", "acu01");
        AcupointDetailActivity detail = Robolectric.buildActivity(AcupointDetailActivity.class, open).setup().get();
        // The name comes from the server, so it is awaited before the other checks.
        TestServer.await(() -> "大椎".contentEquals(((TextView) detail.findViewById(R.id.nameView)).getText()));
        // ssjlView is itself a TextView, hence id 0.
        assertEquals("督脉", text(detail.findViewById(R.id.ssjlView), 0));

        detail.findViewById(R.id.imageView).performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoviewActivity.class.getName(), photo.getComponent().getClassName());
        // The picture tap opens PhotoviewActivity with a list of URLs whose first entry is the
        // cover image.
        assertTrue(photo.getStringArrayListExtra("urls").get(0).endsWith("/files/cover.png"));
        PhotoviewActivity viewer = Robolectric.buildActivity(PhotoviewActivity.class, photo).setup().get();
        // The viewer gets one page for its one URL.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.photoViewPager)).getAdapter().getCount());
        detail.findViewById(R.id.imageView).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SavePicDialog);

        JCVideoPlayer video = detail.findViewById(R.id.videoView);
        assertTrue(video.getUrl().endsWith("/files/demo.mp4"));
        // The video URL is registered with a 3000 ms duration so Robolectric's media player shadow
        // can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        video.ivStart.performClick();
        // Idling the main looper runs the queued prepare and start steps before isPlaying is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(video.isPlaying());

        detail.findViewById(R.id.collView).performClick();
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
