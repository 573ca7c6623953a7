/*
 * Schedules local reminders for the user's current moxibustion plans. Plans are fetched from the
 * server with the stored access token. Each plan with the reminder on gets an AlarmManager alarm,
 * whose PendingIntent targets this service, carries the plan's details as extras and uses its slot
 * number as the request code. The number of slots is saved under "alarm_count", so that
 * clearAlarms can rebuild and cancel exactly those PendingIntents later. Each fired alarm posts a
 * notification and triggers a fresh reload, which sets the next alarms.
 */
package com.dorlalix.service;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dorlalix.R;
import com.dorlalix.constants.Actions;
import com.dorlalix.entity.ArchivesEntity;
import com.dorlalix.entity.BaseEntity;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.ArchivesModel;
import com.dorlalix.utils.StoreUtils;
import com.blankj.utilcode.util.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 艾灸计划提醒：为当前进行中的计划（archives/currentlist）按计划的提醒时间设置闹钟。
 * <p>
 * REFRESH_ARCHIVES_ACTION reloads the plans and sets one alarm per plan with the reminder on, at its next
 * time between startDay and endDay; CLEAR_ALARM_ACTION cancels them; an alarm comes back here as
 * ALARM_ACTION, shows the reminder and sets the next one (that plan's own next one when the plans
 * cannot be read).
 */
public class AlarmService extends Service {

    private static final String CHANNEL_ID = "archives_alarm";

    /**
     * Entry point for other components: starts this service with the refresh action, which
     * rebuilds every alarm from the server list.
     */
    public static void refreshService(Context context) {
        Intent intent = new Intent(context, AlarmService.class);
        intent.setAction(Actions.REFRESH_ARCHIVES_ACTION);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (Actions.CLEAR_ALARM_ACTION.equals(action)) {
            clearAlarms();
        } else if (Actions.REFRESH_ARCHIVES_ACTION.equals(action)) {
            refresh(null);
        } else if (Actions.ALARM_ACTION.equals(action)) {
            notifyPlan(intent.getStringExtra("nickname"), intent.getStringExtra("diseaseName"));
            refresh(intent);
        }
        // Not sticky: if the process is killed, the service is not restarted, but pending alarms
        // still start it again with their own intents.
        return START_NOT_STICKY;
    }

    /** fired: the alarm that came, whose plan gets its next reminder even if the plans cannot be read. */
    private void refresh(final Intent fired) {
        String token = StoreUtils.getVal(this, "accessToken");
        // Without a token no plans can be read, so every existing alarm is cancelled.
        if (StringUtils.isEmpty(token)) {
            clearAlarms();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        RetrofitFactory.getInstance().getCurrentArchivesList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity<ArchivesModel>>() {
                    @Override
                    public void accept(BaseEntity<ArchivesModel> entity) {
                        // Any answer but success leaves the alarms as they are.
                        if (entity.getErrorCode() == 0 && entity.getData() != null) {
                            setAlarms(entity.getData().getList());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (fired == null) {
                            return;
                        }
                        // Rebuilds the plan from the fired alarm's extras, the only copy of it
                        // available when the list cannot be fetched.
                        ArchivesEntity archives = new ArchivesEntity();
                        archives.setStartDay(fired.getStringExtra("startDay"));
                        archives.setEndDay(fired.getStringExtra("endDay"));
                        archives.setTime(fired.getStringExtra("time"));
                        long time = nextTime(archives, System.currentTimeMillis());
                        if (time >= 0) {
                            // Uses the same request code and the same intent as the original
                            // alarm, so FLAG_UPDATE_CURRENT reuses that slot and alarm_count still
                            // covers it for clearAlarms.
                            PendingIntent pi = PendingIntent.getService(AlarmService.this, fired.getIntExtra("index", 0), fired,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, pi);
                        }
                    }
                });
    }

    private void setAlarms(List<ArchivesEntity> list) {
        // Cancelling first removes old alarms in slots the new list no longer fills, for example
        // when four slots were saved before and only two are filled now.
        clearAlarms();
        if (list == null) {
            return;
        }
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        int count = 0;
        for (ArchivesEntity archives : list) {
            // The null check comes before the comparison, so an absent Integer is never unboxed.
            // Any value other than 1 skips the plan.
            if (archives.getIsRemind() == null || archives.getIsRemind() != 1) {
                continue;
            }
            long time = nextTime(archives, System.currentTimeMillis());
            // Plans that are past or unreadable are skipped without using up a slot number.
            if (time < 0) {
                continue;
            }
            Intent intent = new Intent(this, AlarmService.class);
            intent.setAction(Actions.ALARM_ACTION);
            intent.putExtra("nickname", archives.getNickname());
            intent.putExtra("diseaseName", archives.getDiseaseName());
            intent.putExtra("startDay", archives.getStartDay());
            intent.putExtra("endDay", archives.getEndDay());
            intent.putExtra("time", archives.getTime());
            intent.putExtra("index", count);
            // count grows only for scheduled plans, so the request codes run 0..count-1 without
            // gaps. That is the range clearAlarms walks.
            PendingIntent pi = PendingIntent.getService(this, count, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC_WAKEUP, time, pi);
            count++;
        }
        StoreUtils.saveVal(this, "alarm_count", String.valueOf(count));
    }

    /**
     * The first reminder time (plan's time of day) after now, not before startDay and not after
     * endDay; -1 when there is none or the dates cannot be read.
     */
    static long nextTime(ArchivesEntity archives, long now) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date start = format.parse(archives.getStartDay() + " " + archives.getTime());
            Date end = format.parse(archives.getEndDay() + " " + archives.getTime());
            Calendar c = Calendar.getInstance();
            c.setTime(start);
            Calendar today = Calendar.getInstance();
            today.setTimeInMillis(now);
            // When the start is already past, the plan's time of day is moved to today, and to
            // tomorrow if that has passed too; c.set changes only the date, keeping the parsed
            // hour and minute. Example: with time 08:00, a past start and now at 09:30, today
            // 08:00 is still past, so the result is tomorrow 08:00. A start that is still ahead is
            // used as it is.
            if (c.getTimeInMillis() <= now) {
                c.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                if (c.getTimeInMillis() <= now) {
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            // end carries the same time of day, so the last allowed reminder falls on endDay
            // itself.
            return c.getTimeInMillis() > end.getTime() ? -1 : c.getTimeInMillis();
        } catch (Exception e) {
            // Any parse failure gives -1, including null day or time fields, which concatenate to
            // the text "null".
            return -1;
        }
    }

    private void clearAlarms() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        String val = StoreUtils.getVal(this, "alarm_count");
        int count = StringUtils.isEmpty(val) ? 0 : Integer.parseInt(val);
        for (int i = 0; i < count; i++) {
            Intent intent = new Intent(this, AlarmService.class);
            intent.setAction(Actions.ALARM_ACTION);
            // PendingIntent matching ignores extras, so an intent with just the action and slot i
            // finds the alarm set for slot i. FLAG_NO_CREATE returns null instead of creating a
            // new PendingIntent when none exists.
            PendingIntent pi = PendingIntent.getService(this, i, intent, PendingIntent.FLAG_NO_CREATE);
            if (pi != null) {
                am.cancel(pi);
                // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup finds
                // nothing for this slot.
                pi.cancel();
            }
        }
        StoreUtils.remove(this, "alarm_count");
    }

    private void notifyPlan(String nickname, String diseaseName) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists has no further effect, so this can run on
            // every reminder.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "艾灸提醒",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // A null launch intent leaves the notification without a tap action.
        PendingIntent content = launch == null ? null
                : PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("艾灸提醒")
                .setContentText(String.format("%s的艾灸计划（%s）该艾灸了", nickname, diseaseName))
                .setContentIntent(content)
                .setAutoCancel(true);
        // The ID comes from the plan's nickname and disease name, so a repeat reminder for the
        // same plan replaces its previous notification.
        nm.notify((nickname + diseaseName).hashCode(), builder.build());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
