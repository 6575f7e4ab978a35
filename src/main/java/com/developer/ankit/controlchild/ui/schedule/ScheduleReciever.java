/*
 * Handles two kinds of broadcasts: device boot, and the alarms that ScheduleFragment schedules for
 * each task weekday. On boot it loads every stored task and hands the list to ResetAlarmService.
 * On an alarm it posts a notification built from the intent's title and description and briefly
 * wakes the screen.
 */
package com.developer.ankit.controlchild.ui.schedule;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.developer.ankit.controlchild.R;
import com.developer.ankit.controlchild.model.Task;
import com.developer.ankit.controlchild.repository.TaskRepository;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ScheduleReciever extends BroadcastReceiver {
    private static final String TAG = "ScheduleReciever";
    public static final String CHANNEL_ID = "NOTIFICATION_CHANEL";
    public static final String CHANEL_NAME = "Task";
    public static final String GROUP_KEY_WORK_EMAIL = "com.parently.WORK_EMAIL";
    public static final int NOTIFICATION_ID = 10101;
    private TaskRepository taskRepository;

    public static final int IMPORTANCE = NotificationManager.IMPORTANCE_HIGH;

    public static final String ALARM_RESET_INTENT = "alarms";

    public ScheduleReciever() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: called");
        // Only the boot action takes this path. Every other intent, including the alarm
        // broadcasts, is treated as a task alarm.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            Log.d(TAG, "onReceive: called boot completed");
            taskRepository = new TaskRepository(context);

            try {
                // The list is cast to Serializable to travel in the extras under
                // ALARM_RESET_INTENT, which the service reads.
                List<Task> taskList = taskRepository.getAllData();
                Intent si = new Intent(context, ResetAlarmService.class);
                Bundle b = new Bundle();
                b.putSerializable(ALARM_RESET_INTENT,(Serializable) taskList);
                si.putExtras(b);

                // From Android O on, starting a service from the background needs
                // startForegroundService.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    context.startForegroundService(si);
                }
                else{
                    context.startService(si);
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        } else {
            // alarmID falls back to 0 when absent and is only logged.
            int id = intent.getIntExtra("alarmID", 0);
            String title = intent.getStringExtra("title");
            String desc = intent.getStringExtra("desc");
            Log.d(TAG, "onReceive: " + id + " " + title + " " + desc);

            sendNotification(context, title, desc);

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Wakes the screen only when it is off. The timed acquire releases the lock itself
            // after 3000 ms.
            if (!pm.isInteractive()) {
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myApp:notificationLock");
                wl.acquire(3000);
            }
        }
    }


    private void sendNotification(Context context, String title, String desc) {
        Log.d(TAG, "sendNotification: called");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Channels exist only from Android O, and notifications there need one. Creating it again
        // with the same id on each alarm keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ID,
                    CHANEL_NAME, IMPORTANCE);
            notificationManager.createNotificationChannel(androidChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_noti_logo)
                .setContentTitle(title)
                .setContentText(desc)
                .setGroup(GROUP_KEY_WORK_EMAIL)
                .setGroupSummary(true)
                .setSound(alarmSound)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }

        // Every alarm uses the same notification id, so a new alarm replaces the notification left
        // by the previous one.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
