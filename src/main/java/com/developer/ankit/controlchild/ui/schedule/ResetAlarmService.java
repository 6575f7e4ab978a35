package com.developer.ankit.controlchild.ui.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.developer.ankit.controlchild.model.Task;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Started with a list of Task objects. For every selected weekday of each task it registers a
 * weekly repeating RTC_WAKEUP alarm that broadcasts to ScheduleReciever.
 */
public class ResetAlarmService extends Service {
    private static final String TAG = ResetAlarmService.class.getSimpleName();
    public static final String ALARM_RESET_INTENT="alarms";
    PendingIntent pendingIntent;

    /**
     * Day offset from today for the alarm being built. It is reset to 0 for each weekday in
     * setAlarm.
     */
    int dayBeforeAfter=0;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: called service");
        if(intent!=null)
        {
            Log.d(TAG, "onStartCommand: data not null");
            // The extra must be a serialized List<Task> under ALARM_RESET_INTENT. If it is absent,
            // tasks.size() throws.
            List<Task> tasks= (List<Task>) intent.getSerializableExtra(ALARM_RESET_INTENT);
            for(int i=0;i<tasks.size();i++){
                Log.d(TAG, "onStartCommand: "+tasks.get(i).getId()+" "+tasks.get(i).getTitle()+" "+tasks.get(i).getDescription()+" "+tasks.get(i).getInputTime()+"\n");
                // The input time must be "H:M" with numeric parts, for example "07:30" giving hour
                // 7 and min 30. Any other shape throws here.
                String[] splitTime=tasks.get(i).getInputTime().split(":");
                int hour=Integer.parseInt(splitTime[0]);
                int min=Integer.parseInt(splitTime[1]);
                Log.d(TAG, "onStartCommand: "+hour+":"+min);
                setAlarm(tasks.get(i).getTitle(),tasks.get(i).getDescription(),hour,min,tasks.get(i).getWeekDays(),tasks.get(i).getId());
            }
        }
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: called");
        stopSelf();
    }

    /**
     * The week mask is read Sunday first, and only the character '1' selects a day. Positions past
     * index 6 are ignored, and a shorter mask simply selects fewer days.
     */
    private void setAlarm(String title,String desc,int hour,int min,String week,long id) {

        ArrayList<Integer> alarmDays=new ArrayList<>();
        for(int i=0;i<week.length();i++){
            char dayVal=week.charAt(i);
            if (i==0 && dayVal=='1')
                alarmDays.add(Calendar.SUNDAY);
            else if (i==1 && dayVal=='1')
                alarmDays.add(Calendar.MONDAY);
            else if (i==2 && dayVal=='1')
                alarmDays.add(Calendar.TUESDAY);
            else if (i==3 && dayVal=='1')
                alarmDays.add(Calendar.WEDNESDAY);
            else if (i==4 && dayVal=='1')
                alarmDays.add(Calendar.THURSDAY);
            else if (i==5 && dayVal=='1')
                alarmDays.add(Calendar.FRIDAY);
            else if (i==6 && dayVal=='1')
                alarmDays.add(Calendar.SATURDAY);
        }

        for(int j=0;j<alarmDays.size();j++){
            dayBeforeAfter=0;
            // The request code is the task id followed by the day's index in alarmDays, so id 12
            // with j 0 gives 120. A concatenation past the int range throws NumberFormatException.
            int alarmId=Integer.parseInt(Long.toString(id) + Long.toString(j));
            Log.d(TAG, "setAlarm: "+alarmId);
            Calendar cal = Calendar.getInstance();
            int weekDay = cal.get(Calendar.DAY_OF_WEEK);

            // Adding 7 keeps the value positive. It equals 7 when the alarm day is today, more
            // than 7 when the day is still ahead this week, and less than 7 when it has passed.
            // For example, on Wednesday (4) with the alarm on Friday (6) the value is 9, an offset
            // of 2 days.
            int daysDifference = alarmDays.get(j)+ 7 - weekDay;

            // The branch depends on whether the current time of day is before noon, not on the
            // alarm's hour.
            if(checkTimeLessThan12(getCurrentTime())){
                Log.d(TAG, "setAlarm: less than 12");
                if(daysDifference == 7){
                    //This is the same day we need to check time. If alarm time already passed then we need to schedule alarm for same day next week
                    //else we will schedule alarm for same day
                    String date = hour+":"+min;
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    try {
                        // Both sides are times of day on the same base date, so only hour and
                        // minute are compared. On a ParseException the offset keeps its reset
                        // value of 0.
                        if(sdf.parse(date).before(getCurrentTime())){
                            Log.d(TAG, "setAlarm: true");
                            dayBeforeAfter = 7;
                        }
                        else {
                            Log.d(TAG, "setAlarm: false");
                            dayBeforeAfter = 0;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else if(daysDifference > 7){
                    //This day is yet to come so we will schedule alarm for this week.
                    dayBeforeAfter = daysDifference - 7;
                    Log.d(TAG, "setAlarm: greater"+dayBeforeAfter);
                }
                else if(daysDifference < 7){
                    //This day is gone by we need to schedule alarm for next week
                    dayBeforeAfter = 7 - (7-daysDifference);
                    Log.d(TAG, "setAlarm: lesser"+dayBeforeAfter);
                }
                // Calendar.HOUR is the 12-hour field, so it is read relative to the calendar's
                // current AM/PM.
                cal.set(Calendar.HOUR, hour);
                cal.set(Calendar.MINUTE, min);
                cal.set(Calendar.SECOND, 0);
                cal.add(Calendar.DATE,dayBeforeAfter);
                Intent notifyIntent = new Intent(this.getApplicationContext(), ScheduleReciever.class);

                notifyIntent.putExtra("title",title);
                notifyIntent.putExtra("alarmID",alarmId);
                notifyIntent.putExtra("desc",desc);
                AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                // The request code doubles as the alarm's identity. Registering again with the
                // same id and day index replaces the earlier alarm and its extras for that pair.
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), alarmId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);//Request code of pending intent should be unique.
                // repeats once a week
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
                Log.d(TAG, "setAlarm: date of alarm is lesser "+cal.getTimeInMillis()+"\n");
            }else{
                Log.d(TAG, "setAlarm: greater that 12");
                if(daysDifference == 7){
                    //This is the same day we need to check time. If alarm time already passed then we need to schedule alarm for same day next week
                    //else we will schedule alarm for same day
                    String date = hour+":"+min;
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

                    try {
                        if(sdf.parse(date).before(getCurrentTime())){
                            Log.d(TAG, "setAlarm: true");
                            dayBeforeAfter = daysDifference - 1;
                        }
                        else {
                            Log.d(TAG, "setAlarm: false");
                            dayBeforeAfter =-1;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                else if(daysDifference > 7){
                    //This day is yet to come so we will schedule alarm for this week.
                    dayBeforeAfter = daysDifference-8;
                    Log.d(TAG, "setAlarm: greater"+dayBeforeAfter);
                }
                else if(daysDifference < 7){
                    //This day is gone by we need to schedule alarm for next week
                    dayBeforeAfter = 6 - (7-daysDifference);
                    Log.d(TAG, "setAlarm: lesser"+dayBeforeAfter);
                }
                // In this branch 12 is added to the hour before it is set into the 12-hour HOUR
                // field.
                cal.set(Calendar.HOUR, hour+12);
                cal.set(Calendar.MINUTE, min);
                cal.set(Calendar.SECOND, 0);
                cal.add(Calendar.DATE,dayBeforeAfter);
                Log.d(TAG, "setAlarm: date of alarm is greater "+cal.getTimeInMillis()+"\n"+hour+"  "+min);
                Intent notifyIntent = new Intent(this.getApplicationContext(), ScheduleReciever.class);
                notifyIntent.putExtra("title",title);
                notifyIntent.putExtra("alarmID",alarmId);
                notifyIntent.putExtra("desc",desc);
                AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
                pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), alarmId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);//Request code of pending intent should be unique.
                // repeats once a week
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
            }

        }

    }

    /**
     * Formatting to "HH:mm" and parsing back keeps only the time of day, placed on the formatter's
     * base date. Returns null if parsing fails.
     */
    private Date getCurrentTime() {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        String convertedDate = dateFormat.format(date);

        // parsing back keeps only the time of day
        DateFormat df = new SimpleDateFormat("HH:mm");
        Date newDate = null;
        try {
            newDate = df.parse(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * Compares against noon on the same base date that getCurrentTime uses. Returns false if
     * parsing fails.
     */
    private boolean checkTimeLessThan12(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            if(date.before(simpleDateFormat.parse("12:0"))){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only and does not support binding.
        return null;
    }
}
