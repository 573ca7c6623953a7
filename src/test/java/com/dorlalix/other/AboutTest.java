/*
 * Robolectric tests for the about screens, run against the test server started and signed in
 * before each test. The about screen's three links are each clicked and checked by the class of
 * the activity they start. The version screen is checked twice: once with the server's version
 * raised to 2, where a download button opens the APK URL, and once with it left at 1, where only a
 * toast shows. The feedback screen must refuse empty text and post non-empty text. tearDown
 * restores the server's version so one test's raise cannot reach another.
 */
package com.dorlalix.other;

import com.dorlalix.Views;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.other.AboutActivity;
import com.dorlalix.activity.other.AboutUsActivity;
import com.dorlalix.activity.other.SuggestActivity;
import com.dorlalix.activity.other.VersionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** About, its pages, the version screen and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Kept so tests can change the version the server reports and read the feedback it has stored.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before the login, so each test builds its activity with this account already
        // signed in.
        server = TestServer.start();
        TestServer.login("13800000016");
    }

    @After
    public void tearDown() {
        // Puts back version 1, "1.0", "app.apk", the values the other tests in this class expect
        // (for example the "当前版本：1.0" label).
        server.setVersion(1, "1.0", "app.apk");
    }

    private static String text(android.app.Activity a, int id) {
        // Casts to TextView, so an id naming another kind of view fails with ClassCastException
        // and a missing id fails with NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndOpensAboutUsFeedbackAndVersion() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本：1.0", text(about, R.id.versionInfoView));
        // Each row pairs a clickable view id with the activity class that click must start;
        // getNextStartedActivity takes the intent out of Robolectric's queue, so each pass reads
        // only its own click.
        Object[][] links = {{R.id.aboutView, AboutUsActivity.class}, {R.id.suggestView, SuggestActivity.class},
                {R.id.versionView, VersionActivity.class}};
        for (Object[] link : links) {
            Views.click(about.findViewById((Integer) link[0]));
            Intent next = shadowOf(about).getNextStartedActivity();
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
        }
        // Built directly because Robolectric records the started intent but does not launch the
        // activity.
        AboutUsActivity us = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("AYS 1.0", text(us, R.id.appVersionView));
    }

    @Test
    public void versionScreenOffersTheServersNewerApk() {
        // Version 2 is higher than the 1 that tearDown restores, so this screen should find a
        // newer version.
        server.setVersion(2, "2.0", "app.apk");
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        View submit = version.findViewById(R.id.submitBtn);
        // The version check is asynchronous, so the test waits for the button to appear before
        // reading the label.
        TestServer.await(() -> submit.getVisibility() == View.VISIBLE);
        assertEquals("发现新版本", text(version, R.id.vesionView));
        Views.click(submit);
        Intent view = shadowOf(version).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl().replace("/api/v8/", "/files/app.apk"), view.getDataString());
    }

    @Test
    public void versionScreenWithoutNewerVersionShowsTheServersMessage() {
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class).setup().get();
        // With version 1, the screen reports through a toast and keeps the download button hidden.
        TestServer.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, version.findViewById(R.id.submitBtn).getVisibility());
    }

    @Test
    public void feedbackIsRefusedEmptyAndSavedWithText() {
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // The empty submit is rejected at once (no await), and the count is read after it, so the
        // size check measures only the second submit.
        Views.click(suggest.findViewById(R.id.submitBtn));
        assertEquals("请填写您的投诉或意见", ShadowToast.getTextOfLatestToast());
        int before = server.feedback().size();

        ((EditText) suggest.findViewById(R.id.suggestView)).setText("希望增加夜间模式");
        Views.click(suggest.findViewById(R.id.submitBtn));
        // The screen finishes once the post succeeds, which is the signal that the server has the
        // entry.
        TestServer.await(suggest::isFinishing);
        assertEquals(before + 1, server.feedback().size());
        // get(before) is the appended entry, given that the size grew by exactly one.
        assertEquals("希望增加夜间模式", server.feedback().get(before).get("content"));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
