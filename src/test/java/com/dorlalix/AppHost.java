/*
 * Walks the app from its launcher the way a user would. It builds WelcomeActivity, lets its looper
 * run and prints the visible text of its view tree, then builds whichever activity that screen
 * started and repeats. When a screen starts nothing on its own, it presses startBtn.
 * TestServer.start() runs first, so the app's requests reach the local server.
 */
package com.dorlalix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlalix.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app (README: "Start the app"): runs the app's own Application
 * and manifest under Robolectric against the stand-in server, launches the launcher activity,
 * follows the screens it opens and prints what each shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + TestServer.start().baseUrl());
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At most five screens are visited, and the walk ends as soon as a screen starts no
        // further activity.
        for (int screens = 0; screens < 5 && activity != null; screens++) {
            settle();
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            print(activity.getWindow().getDecorView(), "");
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A screen that starts nothing by itself but has a startBtn is clicked through; this
            // is how the guide screen is passed.
            if (next == null && activity.findViewById(R.id.startBtn) != null) {
                activity.findViewById(R.id.startBtn).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The next activity is built from the started intent itself, so its extras reach it as
            // in a real launch.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds each advance the main looper by 500 ms, ten seconds of scheduled time in
        // all. Each round also sleeps 100 ms of real time, so background threads can post their
        // results.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
