/*
 * Robolectric tests of the alarm receiver. A fired alarm broadcast must post the task's
 * notification, taking a short wake lock only when the screen is off. BOOT_COMPLETED must start
 * the reset service with the stored tasks, and that service sets each task's weekly alarms again
 * with their current titles.
 */
package com.developer.ankit.controlchild.ui.schedule;

import static com.developer.ankit.controlchild.Alarms.nextTrigger;
import static com.developer.ankit.controlchild.Alarms.scheduled;
import static com.developer.ankit.controlchild.Alarms.titleOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.developer.ankit.controlchild.R;
import com.developer.ankit.controlchild.model.Task;
import com.developer.ankit.controlchild.repository.TaskRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRecieverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the broadcast that an alarm of ScheduleFragment's fires. */
    private void fireAlarm() {
        Intent alarm = new Intent(app, ScheduleReciever.class);
        alarm.putExtra("title", "Homework");
        // The extras match what a scheduled alarm's intent carries: title, alarm id and
        // description.
        alarm.putExtra("alarmID", 10);
        alarm.putExtra("desc", "Maths sheet");
        app.sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends BOOT_COMPLETED and gives back the intent that started the reset service. */
    private Intent boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver is expected to start the reset service; this returns that start intent, or
        // null if nothing was started.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void firedAlarmPostsTheTasksNotification() {
        fireAlarm();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification manager shadow returns what was posted under this id.
        Notification notification = shadowOf(manager).getNotification(10101);
        assertEquals("Homework", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Maths sheet", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("NOTIFICATION_CHANEL", notification.getChannelId());
        assertEquals(R.drawable.ic_noti_logo, notification.getSmallIcon().getResId());
        // The channel must exist on the manager, not only be named on the notification.
        assertEquals("NOTIFICATION_CHANEL", manager.getNotificationChannel("NOTIFICATION_CHANEL").getId());
        // With the screen interactive by default, no wake lock is taken.
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void firedAlarmWithScreenOffTakesAThreeSecondWakeLock() {
        // Reporting the screen as off makes the receiver take a wake lock.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        fireAlarm();
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        // The lock must still be held at 2999 ms and released by 3001 ms, so its timeout is three
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertTrue(wakeLock.isHeld());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void bootSetsTheWeeklyAlarmsOfEveryTaskAgain() throws Exception {
        TaskRepository repository = new TaskRepository(app);
        // Masks are Sunday-first, so "0100100" is Monday and Thursday and "0000001" is Saturday.
        long first = repository.insertTask("Reading", "Two chapters", "0100100", "06:30");
        long second = repository.insertTask("Piano", "Scales", "0000001", "19:45");

        Intent start = boot();
        assertEquals(ResetAlarmService.class.getName(), start.getComponent().getClassName());
        // The service intent carries the stored tasks as a serializable list, two here.
        assertEquals(2, ((List<Task>) start.getSerializableExtra("alarms")).size());
        // Robolectric records a service start without running it, so the service is built and
        // started here by hand.
        Robolectric.buildService(ResetAlarmService.class, start).create().startCommand(0, 1);

        Map<Integer, Long> expected = new HashMap<>();
        // Request codes are the row id's digits followed by the day index, so id 1 gives 10 and
        // 11.
        expected.put(Integer.parseInt(first + "0"), nextTrigger(Calendar.MONDAY, "06:30"));
        expected.put(Integer.parseInt(first + "1"), nextTrigger(Calendar.THURSDAY, "06:30"));
        expected.put(Integer.parseInt(second + "0"), nextTrigger(Calendar.SATURDAY, "19:45"));
        assertEquals(expected, scheduled());

        // The renamed task must reach the alarm on the next boot, so its title is read from the
        // database again.
        Task piano = repository.getAllData().get(1);
        piano.setTitle("Violin");
        repository.updateTask(piano);
        // A second start id; the rebuilt alarm's intent should now carry the new title.
        Robolectric.buildService(ResetAlarmService.class, boot()).create().startCommand(0, 2);
        assertEquals("Violin", titleOf(Integer.parseInt(second + "0")));
    }
}
