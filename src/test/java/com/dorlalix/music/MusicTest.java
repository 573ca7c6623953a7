/*
 * Exercises the music screens: the type index, each type's track lists, the play bar and full
 * player, paging and collecting. setUp starts TestServer, creates PlayService and registers its
 * binder so screens that bind get that instance, and gives Robolectric's media player a duration
 * and preparation delay for the served file. musicIndex and musicList walk from MainActivity
 * through ActionActivity to the wanted list, waiting first on the stored index data and then on
 * the bound service and first tracks. Tests drive the service through taps, direct onStartCommand
 * calls and an audio focus callback, then read its state and the icons back.
 */
package com.dorlalix.music;

import com.dorlalix.Views;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlalix.AysApplication;
import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.music.MusicIndexActivity;
import com.dorlalix.activity.music.MusicListActivity;
import com.dorlalix.activity.music.fragment.MusicListFragment;
import com.dorlalix.activity.music.fragment.PlayFragment;
import com.dorlalix.service.PlayService;
import com.dorlalix.ui.action.ActionActivity;
import com.dorlalix.utils.StoreUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Music (home module 9, then music) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    /**
     * Its shadow holds the service binding, and its AudioManager is the one the volume test reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept for its port, which forms the media URL registered with ShadowMediaPlayer.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The host's part: the system creates the service a screen binds, and the stream the
        // stand-in serves is one minute long, ready 50 ms after it is asked for.
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        // This mapping hands the created service's binder to any bindService for PlayService, so
        // every screen in a test talks to this one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class), service.onBind(null));
        // ShadowMediaPlayer needs MediaInfo for each data source it is given, so the URL is built
        // from the same host and port the server uses.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + server.port() + "/files/tone.wav"),
                new ShadowMediaPlayer.MediaInfo(60000, 50));
    }

    private MusicIndexActivity musicIndex() {
        // MainActivity is built so the home data gets stored; the wait ends once module_type holds
        // a value, and the hub is built only after that.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> !StoreUtils.getVal(app, "module_type").isEmpty());
        ActionActivity hub = Robolectric.buildActivity(ActionActivity.class).setup().get();
        // Row 4 of the hub's list is the music entry; Views.next gives the MusicIndexActivity the
        // tap started.
        Views.row(hub.findViewById(R.id.recyclerView), 4).performClick();
        return Views.next(hub, MusicIndexActivity.class);
    }

    /** The music type's track list, once the service is bound and the tracks have loaded. */
    private ActivityController<MusicListActivity> musicList(int typePosition) {
        MusicIndexActivity index = musicIndex();
        Views.row(index.findViewById(R.id.recyclerView), typePosition).performClick();
        // Built from the intent the type tap started, so the list screen gets the chosen type.
        ActivityController<MusicListActivity> list = Robolectric.buildActivity(MusicListActivity.class, Views.started(index)).setup();
        // Both conditions are needed: tests tap rows and call service() right after this returns.
        TestServer.await(() -> service() != null && rows(list.get(), 0).getAdapter().getItemCount() > 0);
        return list;
    }

    private PlayService service() {
        // Can be null before any screen has bound, which is why musicList waits on it.
        return ((AysApplication) app).getPlayService();
    }

    private static RecyclerView rows(MusicListActivity list, int type) {
        // Each track list is a MusicListFragment whose arguments carry its type; the five-element
        // screen holds several, while single-list types are read with type 0.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicListFragment && f.getArguments().getInt("type") == type) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        // Fails with a message naming the type rather than letting a null list surface later.
        throw new AssertionError("no list of type " + type);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int icon(View parent, int id) {
        // Compares drawables by the resource they were created from, so assertions can name mipmap
        // ids.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A seek bar dragged to progress and let go. */
    private static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress does not fire onStopTrackingTouch, so the registered listener is called by
        // hand to finish the drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void listsTheTypesAndATypesTracks() {
        MusicIndexActivity index = musicIndex();
        RecyclerView types = index.findViewById(R.id.recyclerView);
        assertEquals(3, types.getAdapter().getItemCount());
        assertEquals("助眠音乐", text(Views.row(types, 1), R.id.nameView));

        // The five-element type: five tabs, each with its element's header above its tracks.
        Views.row(types, 0).performClick();
        MusicListActivity five = Views.next(index, MusicListActivity.class);
        // Tab type 3 holds two rows: a header at 0 showing element 2 of wxTypeNameArr, then one
        // track at 1.
        assertEquals(5, ((ViewPager) five.findViewById(R.id.viewPager)).getAdapter().getCount());
        TestServer.await(() -> rows(five, 3).getAdapter().getItemCount() == 2);
        assertEquals("宫调·养脾", text(Views.row(rows(five, 3), 1), R.id.nameView));
        assertEquals(five.getResources().getStringArray(R.array.wxTypeNameArr)[2], text(Views.row(rows(five, 3), 0), R.id.typeNameView));

        Views.row(types, 1).performClick();
        MusicListActivity sleep = Views.next(index, MusicListActivity.class);
        // A single-list type hides the tab indicator.
        assertEquals(View.GONE, sleep.findViewById(R.id.indicator).getVisibility());
        TestServer.await(() -> rows(sleep, 0).getAdapter().getItemCount() == 2);
        assertEquals("雨声入眠", text(Views.row(rows(sleep, 0), 1), R.id.nameView));
        assertEquals("静听", text(Views.row(rows(sleep, 0), 1), R.id.authorView));
    }

    @Test
    public void playsPausesSkipsAndSeeksFromThePlayBar() {
        MusicListActivity list = musicList(1).get();
        SeekBar bar = list.findViewById(R.id.progressBar);
        // Nothing playing yet: the thumb snaps back.
        drag(bar, 500);
        assertEquals(0, bar.getProgress());

        // Row 0 of type 1 is track mu06; the wait covers the 50 ms preparation set in setUp.
        Views.row(rows(list, 0), 0).performClick();
        TestServer.await(() -> service().isPlaying());
        assertEquals("mu06", service().getCurrentPlayMusicId());
        assertEquals(View.VISIBLE, list.findViewById(R.id.fl_play_bar).getVisibility());
        assertEquals("00:01", text(list.getWindow().getDecorView(), R.id.durationView));
        assertEquals(R.mipmap.pause, icon(list.getWindow().getDecorView(), R.id.playView));

        // The position the player reports next is the one sought.
        drag(bar, 900);
        // 200 ms of looper time lets the progress bar pick up the player's new position, which
        // must be at or past the point sought.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(bar.getProgress() >= 900);

        // The same button pauses and resumes, and its icon swaps between the play and pause
        // mipmaps.
        Views.click(list.findViewById(R.id.playView));
        assertTrue(service().isPausing());
        assertEquals(R.mipmap.play, icon(list.getWindow().getDecorView(), R.id.playView));
        Views.click(list.findViewById(R.id.playView));
        assertTrue(service().isPlaying());

        Views.click(list.findViewById(R.id.nextView));
        // Next starts a new track that must prepare again, hence the wait; previous then returns
        // to mu06.
        TestServer.await(() -> service().isPlaying());
        assertEquals("mu07", service().getCurrentPlayMusicId());
        Views.click(list.findViewById(R.id.beforeView));
        assertEquals("mu06", service().getCurrentPlayMusicId());
        // Previous from the first track wraps to the last.
        Views.click(list.findViewById(R.id.beforeView));
        // Read through getPlayingMusic to check the track object as well as the id.
        assertEquals("mu07", service().getPlayingMusic().getId());

        // The same steps as the service's commands; play/pause is ignored while a track prepares.
        command("com.dorlalix.music.ACTION_MEDIA_NEXT");
        assertEquals("mu06", service().getCurrentPlayMusicId());
        command("com.dorlalix.ACTION_MEDIA_PREVIOUS");
        assertEquals("mu07", service().getCurrentPlayMusicId());
        command("com.dorlalix.music.ACTION_MEDIA_PLAY_PAUSE");
        assertTrue(service().isPreparing());
        // The second play/pause below only pauses once playback has really started.
        TestServer.await(() -> service().isPlaying());
        command("com.dorlalix.music.ACTION_MEDIA_PLAY_PAUSE");
        assertTrue(service().isPausing());

        // Another app taking the audio focus pauses the track.
        command("com.dorlalix.music.ACTION_MEDIA_PLAY_PAUSE");
        assertTrue(service().isPlaying());
        // The focus request was made when playback resumed just above; the listener is called with
        // AUDIOFOCUS_LOSS directly.
        shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener
                .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(service().isPausing());
        assertEquals(R.mipmap.play, icon(list.getWindow().getDecorView(), R.id.playView));
    }

    @Test
    public void loadsMoreTracksPageByPageAlsoAfterARefresh() {
        RecyclerView tracks = rows(musicList(1).get(), 0);
        // Stopped in finally so a failing assertion does not leave this server running.
        StubServer onePerPage = TestServer.startOneRowPages();
        try {
            // The second pass checks that load-more still works after the pull-down has reset the
            // list to one row.
            for (int pass = 0; pass < 2; pass++) {
                Views.pullDown(tracks);
                TestServer.await(() -> tracks.getAdapter().getItemCount() == 1);
                Views.scrollToEnd(tracks);
                TestServer.await(() -> tracks.getAdapter().getItemCount() == 2);
                assertEquals("雨声入眠", text(Views.row(tracks, 1), R.id.nameView));
            }
        } finally {
            onePerPage.stop();
        }
    }

    private void command(String action) {
        // Calls onStartCommand directly with a started-service intent; the flags 0 and start id 1
        // are not checked by any test.
        service().onStartCommand(new Intent(app, PlayService.class).setAction(action), 0, 1);
    }

    @Test
    public void theFullPlayerShowsTheTrackAndSetsTheVolume() {
        // Type position 2 opens a list whose row 1 is the track the full player then shows.
        MusicListActivity list = musicList(2).get();
        Views.row(rows(list, 0), 1).performClick();
        TestServer.await(() -> service().isPlaying());

        Views.click(list.findViewById(R.id.fl_play_bar));
        // The full player is found as the fragment in android.R.id.content after the play bar tap.
        PlayFragment player = (PlayFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        View view = player.getView();
        assertEquals("山间清晨", text(view, R.id.musicNameView));
        assertEquals("禅心", text(view, R.id.authorView));
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        SeekBar volume = view.findViewById(R.id.voice_progress);
        // The volume bar spans the music stream's whole range, and releasing it at 3 sets the
        // stream volume to 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        drag(volume, 3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Back hides the player before it leaves the screen.
        list.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isHidden());
        // After one back press the fragment is hidden and the activity is not finishing.
        assertFalse(list.isFinishing());
    }

    @Test
    public void collectsAndUncollectsATrackOnlyWhenLoggedIn() {
        ActivityController<MusicListActivity> screen = musicList(1);
        MusicListActivity list = screen.get();
        RecyclerView rows = rows(list, 0);
        // Logged out the tap sends nothing.
        Views.click(Views.row(rows, 0).findViewById(R.id.collView));
        // Still uncollected: the tap made no request while logged out.
        assertEquals(R.mipmap.d_no_coll, icon(Views.row(rows, 0), R.id.collView));

        TestServer.login("13900000901").getToken();
        // Paused and resumed after login, which the test relies on for the next tap to send a
        // collect request.
        screen.pause().resume();
        Views.click(Views.row(rows, 0).findViewById(R.id.collView));
        // The icon changes only after the server answers, so it is polled.
        TestServer.await(() -> icon(Views.row(rows, 0), R.id.collView) == R.mipmap.d_coll);

        // The same track, uncollected from the full player.
        Views.row(rows, 0).performClick();
        TestServer.await(() -> service().isPlaying());
        Views.click(list.findViewById(R.id.fl_play_bar));
        View player = list.getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // The full player starts in the collected state set from the list.
        assertEquals(R.mipmap.d_coll, icon(player, R.id.collView));
        Views.click(player.findViewById(R.id.collView));
        TestServer.await(() -> icon(player, R.id.collView) == R.mipmap.d_no_coll);
        // The service's current track must show the uncollect too, not only the icon.
        assertFalse(service().getPlayingMusic().isCollect());
    }
}
