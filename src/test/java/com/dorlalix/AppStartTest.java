/*
 * Drives the launch screens under Robolectric and checks where each one leads. A first launch goes
 * from welcome to guide to main. A launch after the first-run flag is set goes to main after the
 * welcome delay. The main screen fetches the index data from the test server and stores it.
 */
package com.dorlalix;

import android.content.Intent;

import com.dorlalix.activity.GuideActivity;
import com.dorlalix.activity.MainActivity;
import com.dorlalix.activity.WelcomeActivity;
import com.dorlalix.model.IndexModel;
import com.dorlalix.utils.StoreUtils;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstLaunchGoesThroughTheGuideToTheMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // This is read without idling the looper, so WelcomeActivity must start the guide during
        // setup itself.
        Intent guideIntent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        guide.findViewById(R.id.startBtn).performClick();
        Intent mainIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The selected home tab shows that the main screen opened on its first tab.
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void mainScreenStoresTheIndexDataFromTheServer() {
        // Points the app at the test server before MainActivity is built, so its requests go
        // there.
        TestServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The request runs off the main thread, so the test polls the store while idling the
        // looper, for up to 100 rounds.
        TestServer.await(() -> indexData() != null);
        assertFalse(indexData().getJmAcupointTyeList().isEmpty());
    }

    private static IndexModel indexData() {
        try {
            return (IndexModel) StoreUtils.getObject("module_type");
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so indexData can be called inside the
            // BooleanSupplier given to await.
            throw new AssertionError(e);
        }
    }

    @Test
    public void laterLaunchOpensTheMainScreenAfterTheWelcomeAnimation() {
        // Storing first = 1 is what makes WelcomeActivity treat this launch as a later one.
        StoreUtils.saveVal(RuntimeEnvironment.getApplication(), "first", "1");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Ten seconds of main-looper time let the welcome animation and its delayed start finish.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
