package com.developer.ankit.controlchild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.developer.ankit.controlchild.ui.schedule.ScheduleReciever;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/** What the tests read back from the AlarmManager, and when they wait for background work. */
public final class Alarms {
    private Alarms() {
    }

    /** The first trigger, in seconds, of "HH:mm" on the next such weekday, today if not yet passed. */
    public static long nextTrigger(int dayOfWeek, String time) {
        Calendar now = Calendar.getInstance();
        Calendar alarm = (Calendar) now.clone();
        // time must be "HH:mm": "07:05" gives hour 7 and minute 5.
        alarm.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(0, 2)));
        alarm.set(Calendar.MINUTE, Integer.parseInt(time.substring(3)));
        // Milliseconds keep the current value; they drop out in the division to seconds.
        alarm.set(Calendar.SECOND, 0);
        // Days ahead to the wanted weekday: Saturday (7) seen from Monday (2) gives (7 - 2 + 7) %
        // 7 = 5.
        int days = (dayOfWeek - now.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // On the same weekday, a time already passed moves a week on. A time equal to now stays
        // today.
        if (days == 0 && alarm.before(now)) {
            days = 7;
        }
        // Adding by date rolls over month and year ends.
        alarm.add(Calendar.DATE, days);
        return alarm.getTimeInMillis() / 1000;
    }

    private static List<ScheduledAlarm> scheduledAlarms() {
        AlarmManager alarmManager = (AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarmManager).getScheduledAlarms();
    }

    /** Each scheduled weekly broadcast to ScheduleReciever: request code to first trigger in seconds. */
    public static Map<Integer, Long> scheduled() {
        Map<Integer, Long> alarms = new TreeMap<>();
        for (ScheduledAlarm alarm : scheduledAlarms()) {
            ShadowPendingIntent operation = shadowOf(alarm.operation);
            // Every scheduled alarm must be a weekly RTC_WAKEUP broadcast to ScheduleReciever, or
            // the test fails here.
            assertEquals(ScheduleReciever.class.getName(), operation.getSavedIntent().getComponent().getClassName());
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
            // Keyed by request code, so two alarms under one code keep only the last one read.
            alarms.put(operation.getRequestCode(), alarm.getTriggerAtMs() / 1000);
        }
        return alarms;
    }

    /** The title that the alarm under this request code will show. */
    public static String titleOf(int requestCode) {
        for (ScheduledAlarm alarm : scheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                return shadowOf(alarm.operation).getSavedIntent().getStringExtra("title");
            }
        }
        // null when no alarm has this request code.
        return null;
    }

    /** Runs the main looper until the condition holds, while background threads do their work. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of about 10 ms each, roughly 5 seconds, before the test fails.
        for (int i = 0; i < 500; i++) {
            // Runs posted main-thread work, such as LiveData deliveries and fragment commits,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }
}
