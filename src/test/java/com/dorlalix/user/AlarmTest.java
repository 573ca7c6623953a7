/*
 * Checks AlarmService's reminders for saved plans. The test saves three plans through the app's
 * Retrofit client and expects exactly one alarm, at 23:59. Each service step runs by building
 * AlarmService with an intent and calling startCommand, so the steps happen in order on the test's
 * thread. Last, the client is pointed at an unreachable address, and the plan that fired must
 * still set its next alarm.
 */
package com.dorlalix.user;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorlalix.TestServer;
import com.dorlalix.constants.Actions;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.service.AlarmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system AlarmManager, which records the alarms the service schedules.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        TestServer.start();
        alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Saves a plan whose reminder time is 23:59; remind 1 turns reminding on and 0 turns it off.
     * Any errorCode other than 0 fails the test here.
     */
    private void plan(String token, String startDay, int remind) {
        Map<String, String> p = new HashMap<>();
        p.put("token", token);
        p.put("nickname", "妈妈");
        p.put("diseaseId", "dis01");
        p.put("startDay", startDay);
        p.put("time", "23:59");
        p.put("isRemind", String.valueOf(remind));
        assertEquals(0, RetrofitFactory.getInstance().saveArchives(p).blockingFirst().getErrorCode());
    }

    private void send(String action, Intent intent) {
        // A null intent sends a bare intent with just the action. Otherwise the given intent is
        // sent unchanged, with its extras.
        Robolectric.buildService(AlarmService.class, intent != null ? intent : new Intent(action))
                .create().startCommand(0, 1);
    }

    @Test
    public void remindsOfTheCurrentPlansClearsThemAndRemindsAgain() throws Exception {
        String token = TestServer.login("13900000004").getToken();
        // Today's date in the yyyy-MM-dd form that startDay uses.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        plan(token, today, 1);
        plan(token, today, 0);
        // Of the three plans, only today's plan with reminding on should get an alarm.
        plan(token, "2020-01-01", 1); // ended

        AlarmService.refreshService(ctx);
        // refreshService only starts the service through the context. The test reads the started
        // intent's action and runs the service with it.
        send(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction(), null);
        TestServer.await(() -> alarms.getScheduledAlarms().size() > 0);
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(1, set.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(set.get(0).triggerAtTime);
        // The trigger must be in the future: before 23:59 it is today, and during 23:59 itself it
        // must roll to a later day.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(59, at.get(Calendar.MINUTE));

        // The alarm's saved intent is kept so the same alarm can be fired by hand after clearing.
        Intent fired = shadowOf(set.get(0).operation).getSavedIntent();
        send(Actions.CLEAR_ALARM_ACTION, null);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // The alarm itself shows the reminder and sets the next one.
        send(fired.getAction(), fired);
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        TestServer.await(() -> alarms.getScheduledAlarms().size() == 1);

        // With the server out of reach, the plan that fired still gets its next reminder.
        send(Actions.CLEAR_ALARM_ACTION, null);
        // Nothing listens on port 1 of localhost, so every request fails.
        TestServer.pointAt("http://127.0.0.1:1/");
        send(fired.getAction(), fired);
        TestServer.await(() -> alarms.getScheduledAlarms().size() == 1);
        assertTrue(alarms.getScheduledAlarms().get(0).triggerAtTime > System.currentTimeMillis());
    }
}
