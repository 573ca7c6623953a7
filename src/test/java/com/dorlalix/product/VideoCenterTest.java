/*
 * Drives the video center through its three video kinds. Each kind opens a list screen whose first
 * fragment's RecyclerView fills from the test server. The test then taps the second row of the
 * last list and checks that the detail screen plays the served file and logs a share. The list
 * kept from the final loop pass is the screen the detail is taken from, so the loop order matters.
 */
package com.dorlalix.product;

import com.dorlalix.Views;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.videocenter.VideoCenterActivity;
import com.dorlalix.activity.videocenter.VideoCenterDetailActivity;
import com.dorlalix.activity.videocenter.VideoCenterListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;

import fm.jiecao.jcvideoplayer.JCVideoPlayer;
import stubserver.StubServer;

import static com.dorlalix.Views.clickText;
import static com.dorlalix.Views.next;
import static com.dorlalix.Views.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home module 5: the product, course and brand videos; one plays at once and is shared. */
@RunWith(RobolectricTestRunner.class)
public class VideoCenterTest {

    @Test
    public void listsEachKindOfVideoAndPlaysOne() throws Exception {
        StubServer server = TestServer.start();
        VideoCenterActivity center = Robolectric.buildActivity(VideoCenterActivity.class).setup().get();
        int[] kinds = {R.id.productVideoView, R.id.courseVideoView, R.id.brandVideoView};
        // These counts line up index by index with kinds: 3 product rows, 2 course rows and 2
        // brand rows are awaited.
        int[] counts = {3, 2, 2};
        VideoCenterListActivity list = null;
        for (int i = 0; i < kinds.length; i++) {
            center.findViewById(kinds[i]).performClick();
            list = next(center, VideoCenterListActivity.class);
            // only the product videos have their tab shown
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, list.findViewById(R.id.indicator).getVisibility());
            Fragment page = list.getSupportFragmentManager().getFragments().get(0);
            RecyclerView videos = page.getView().findViewById(R.id.recyclerView);
            // The count is copied into an effectively final local so the lambda below can capture
            // it. The await then polls until the adapter reaches that many rows.
            int count = counts[i];
            TestServer.await(() -> videos.getAdapter().getItemCount() == count);
            // Only the last kind (i == 2) taps a row. The list left after the loop is therefore
            // the one that started the detail screen.
            if (i == 2) {
                row(videos, 1).performClick();
            }
        }

        // Robolectric's media player shadow needs media info for a source before it can prepare
        // it. This reports a 60000 ms duration with a 0 ms preparation delay for any source, so
        // the player can reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoCenterDetailActivity detail = next(list, VideoCenterDetailActivity.class);
        assertEquals("vd07", detail.getIntent().getStringExtra("videoId"));
        JCVideoPlayer player = detail.findViewById(R.id.videoView);
        TestServer.await(player::isPlaying);
        assertEquals("艾草种植基地", ((TextView) detail.findViewById(R.id.nameView)).getText().toString());
        assertTrue(player.getUrl().endsWith("/files/demo.mp4"));
        // This ties the player's URL to the demo file's actual bytes, not just to its path suffix.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/demo.mp4")), TestServer.get(player.getUrl()));

        Views.installWechat();
        // The log size is taken before the click, so the wait below only counts shares made after
        // it.
        int shares = server.shareLog().size();
        detail.findViewById(R.id.operView).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share), "微信好友"));
        // The logged entry must carry modelId 5, the video center's module number in the class
        // comment.
        assertEquals("5", TestServer.awaitShare(server, shares, "vd07").get("modelId"));
    }
}
