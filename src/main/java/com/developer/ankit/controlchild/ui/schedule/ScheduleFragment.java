/*
 * Shows the stored tasks in a list, opens add and edit panels, and turns each saved task into
 * weekly repeating alarms. Results from AddTaskFragment and UpdateFragment come back through
 * onActivityResult. There they are written through TaskRepository and then passed to
 * setAlarmAsyncTask or cancelAlarmAsyncTask. Both tasks build one alarm request code for each
 * selected weekday from the task's row id, so alarms are cancelled by rebuilding the same codes
 * from the old task. The list follows the repository's LiveData and switches between the
 * RecyclerView and an animated empty state.
 */
package com.developer.ankit.controlchild.ui.schedule;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.developer.ankit.controlchild.R;
import com.developer.ankit.controlchild.Util.RecyclerItemClickListener;
import com.developer.ankit.controlchild.model.Task;
import com.developer.ankit.controlchild.repository.TaskRepository;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Row taps reach onItemClick through the RecyclerItemClickListener that init attaches, with the
 * adapter position of the tapped row.
 */
public class ScheduleFragment extends Fragment implements RecyclerItemClickListener.OnRecyclerViewItemClickListener {
    private static final String TAG = "ScheduleFragment";
    private ImageButton mAddBtn;
    private RecyclerView mRecyclerView;
    private ScheduleRecyclerAdapter taskRecyclerAdapter;
    private FrameLayout mAddFragment;
    private TextView mEmptyText;
    private Button mPlayBtn, mWorkBtn;

    /**
     * onActivityResult stores a new task and sets its alarms only when the result carries this
     * code and RESULT_OK.
     */
    public static final int TASK_ADD_CODE = 1221;
    /**
     * Given to UpdateFragment on a row tap; a result with this code either deletes the task or
     * replaces it, and its alarms are swapped to match.
     */
    public static final int UPDATE_TASK_CODE = 1231;
    private TaskRepository taskRepository;

    private LottieAnimationView lottieAnimationView;

    /**
     * Row id of the task whose alarms are set next (the inserted or the edited one); setAlarm
     * builds its alarm request codes from it, so it must be assigned before a set-alarm task is
     * started.
     */
    long id;

    /**
     * Holds the last PendingIntent built in setAlarm; each pass of its weekday loop overwrites it.
     */
    PendingIntent pendingIntent;
    /**
     * Day offset from today to the first firing of one weekday's alarm; setAlarm resets it to 0
     * for every selected day before computing it.
     */
    int dayBeforeAfter = 0;

    public ScheduleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_schedule, container, false);
        // init has to run first, because the observer registered by updateTaskList uses the views
        // and the repository that init assigns.
        init(view);
        updateTaskList();
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces whatever is in the addFragment container with an empty add panel. The
                // back stack entry lets Back close it, and the target link sends its result to
                // onActivityResult.
                AddTaskFragment addTaskFragment = new AddTaskFragment();
                addTaskFragment.setTargetFragment(ScheduleFragment.this, TASK_ADD_CODE);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                        R.anim.slide_up, R.anim.slide_down);
                fragmentTransaction.replace(R.id.addFragment, addTaskFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        mWorkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefills the add panel through its arguments. Unlike the plain add button, this
                // transaction adds the panel on top of the container instead of replacing it.
                Bundle bundle = new Bundle();
                String title = "Work";
                String desc = "Work is a necessity for man.";
                bundle.putString("title",title);
                bundle.putString("desc",desc);
                AddTaskFragment addTaskFragment = new AddTaskFragment();
                addTaskFragment.setArguments(bundle);
                // These preset buttons use request code 1111, but AddTaskFragment always reports
                // with TASK_ADD_CODE, so a preset is stored and its alarms set like any other task.
                addTaskFragment.setTargetFragment(ScheduleFragment.this,1111);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_up,R.anim.slide_down,R.anim.slide_up,R.anim.slide_down);
                transaction.add(R.id.addFragment,addTaskFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


        // Same flow as the Work button, with a different preset title and description.
        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String title = "Play";
                String desc = "Play is our brain's favorite way of learning.";
                bundle.putString("title",title);
                bundle.putString("desc",desc);
                AddTaskFragment addTaskFragment = new AddTaskFragment();
                addTaskFragment.setArguments(bundle);
                addTaskFragment.setTargetFragment(ScheduleFragment.this,1111);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_up,R.anim.slide_down,R.anim.slide_up,R.anim.slide_down);
                transaction.add(R.id.addFragment,addTaskFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


        return view;
    }

    /**
     * Observes the repository's task LiveData, bound to the view lifecycle so delivery stops when
     * the view is destroyed. Each call registers one more observer; it is called from
     * onCreateView, onResume and onActivityResult.
     */
    private void updateTaskList(){
        taskRepository.getTasks().observe(getViewLifecycleOwner(), new Observer<List<Task>>() {
            @Override
            public void onChanged(List<Task> tasks) {
                Log.d(TAG, "onChanged: called");
                // A non-empty list stops and hides the empty-state animation before the list is
                // shown; an empty list goes to updateEmptyView.
                if (tasks.size() > 0) {
                    Log.d(TAG, "onChanged: called if");
                    mEmptyText.setVisibility(View.GONE);
                    lottieAnimationView.cancelAnimation();
                    lottieAnimationView.loop(false);
                    lottieAnimationView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // The first non-empty emission creates the adapter around that list. Later
                    // emissions are diffed into the existing adapter, so rows animate instead of
                    // being rebound.
                    if (taskRecyclerAdapter == null) {
                        Log.d(TAG, "onChanged: called ==null");
                        taskRecyclerAdapter = new ScheduleRecyclerAdapter(tasks);
                        mRecyclerView.setAdapter(taskRecyclerAdapter);
                    } else {
                        taskRecyclerAdapter.addTasks(tasks);
                    }

                } else {
                    updateEmptyView();
                }
            }
        });
    }

    /**
     * Shows the empty text and a looping animation in place of the list.
     */
    private void updateEmptyView() {
        mEmptyText.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.playAnimation();
        lottieAnimationView.loop(true);
    }

    private void init(View view) {
        mAddBtn = view.findViewById(R.id.addBtn);
        mRecyclerView = view.findViewById(R.id.taskRecyclerView);
        mAddFragment = view.findViewById(R.id.addFragment);
        mPlayBtn = view.findViewById(R.id.schedule_play_btn);
        mWorkBtn = view.findViewById(R.id.schedule_work_btn);
        mEmptyText = view.findViewById(R.id.emptyTaskText);
        // The repository is created per view, from the hosting activity.
        taskRepository = new TaskRepository(getActivity());
        lottieAnimationView = view.findViewById(R.id.no_task_animation);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Taps are detected by a touch listener on the RecyclerView, not by the adapter's view
        // holders.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results arrive here because the panels were opened with this fragment as their target.
        // data is read without a null check, so an OK result needs an Intent.
        if (requestCode == TASK_ADD_CODE && resultCode == Activity.RESULT_OK) {
            String title = data.getStringExtra("title");
            String description = data.getStringExtra("desc");
            String timeStamp = data.getStringExtra("time");
            String weekDays = data.getStringExtra("week");
            // If the insert throws, id stays 0 and the alarms below are still set, with request
            // codes built from 0.
            id = 0;
            try {
                id = taskRepository.insertTask(title, description, weekDays, timeStamp);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "onActivityResult: run" + id);
            // The argument order (title, description, time, week days) must match the indexes that
            // setAlarmAsyncTask.doInBackground reads.
            new setAlarmAsyncTask().execute(title, description, timeStamp, weekDays);
        } else if (requestCode == UPDATE_TASK_CODE && resultCode == Activity.RESULT_OK) {
            if (data.hasExtra(UpdateFragment.INTENT_UPDATE_TASK)) {
                // The delete flag rides along with the task extra. The task is removed from
                // storage and its alarms are cancelled using the task's own id and weekdays.
                if (data.hasExtra(UpdateFragment.INTENT_DELETE)) {
                    taskRepository.deleteTask((Task) data.getSerializableExtra(UpdateFragment.INTENT_UPDATE_TASK));
                    Task task = (Task) data.getSerializableExtra(UpdateFragment.INTENT_UPDATE_TASK);
                    Log.d(TAG, "onActivityResult: " + task.getId());
                    new cancelAlarmAsyncTask().execute(task);
                } else {
                    taskRepository.updateTask((Task) data.getSerializableExtra(UpdateFragment.INTENT_UPDATE_TASK));
                    // Editing keeps the row id, so the old and new alarms share request codes.
                    // AsyncTask.execute runs tasks one after another, so the cancel finishes
                    // before the new alarms are set; the reverse order could cancel the fresh
                    // alarms.
                    Task taskToCancel = (Task) data.getSerializableExtra(UpdateFragment.INTENT_UPDATE_CANCEL_TASK);
                    Task taskToSet = (Task) data.getSerializableExtra(UpdateFragment.INTENT_UPDATE_TASK);
                    new cancelAlarmAsyncTask().execute(taskToCancel);
                    // setAlarm reads the field id, so it must hold the edited task's id before the
                    // task starts.
                    id = taskToSet.getId();
                    new setAlarmAsyncTask().execute(taskToSet.getTitle(), taskToSet.getDescription(), taskToSet.getInputTime(),
                            taskToSet.getWeekDays());
                }
            }
        }

        // Re-observes after any result, including a cancelled panel.
        updateTaskList();
    }

    @Override
    public void onItemClick(View view, View childView, int position) {
        // The position indexes the adapter's current list, so the task passed to UpdateFragment is
        // the one shown in that row.
        Task task = taskRecyclerAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("task", task);
        UpdateFragment updateFragment = new UpdateFragment();
        updateFragment.setArguments(bundle);
        updateFragment.setTargetFragment(this, UPDATE_TASK_CODE);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down,
                R.anim.slide_up, R.anim.slide_down);
        fragmentTransaction.add(R.id.addFragment, updateFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Sets one weekly repeating alarm for each weekday marked in weekDays. weekDays is read as a
     * flag string: index 0 is Sunday through index 6 Saturday, '1' selects a day, and other
     * characters or indexes beyond 6 are ignored.
     */
    private void setAlarm(String title, String description, int hour, int minute, String weekDays) {
        List<Integer> daysCharacterList = new ArrayList<Integer>();

        // Example: "0100010" yields MONDAY then FRIDAY, so j runs 0 and 1 below.
        for (int i = 0; i < weekDays.length(); i++) {
            char day = weekDays.charAt(i);
            if (i == 0 && day == '1') {
                daysCharacterList.add(Calendar.SUNDAY);
            } else if (i == 1 && day == '1') {
                daysCharacterList.add(Calendar.MONDAY);
            } else if (i == 2 && day == '1') {
                daysCharacterList.add(Calendar.TUESDAY);
            } else if (i == 3 && day == '1') {
                daysCharacterList.add(Calendar.WEDNESDAY);
            } else if (i == 4 && day == '1') {
                daysCharacterList.add(Calendar.THURSDAY);
            } else if (i == 5 && day == '1') {
                daysCharacterList.add(Calendar.FRIDAY);
            } else if (i == 6 && day == '1') {
                daysCharacterList.add(Calendar.SATURDAY);
            }
        }
        for (int j = 0; j < daysCharacterList.size(); j++) {
            dayBeforeAfter = 0;

            // The request code joins the row id and the loop index as decimal digits: id 42 with j
            // 1 gives "421", which is 421. A joined value above Integer.MAX_VALUE makes parseInt
            // throw NumberFormatException.
            int alarmId = Integer.parseInt(Long.toString(id) + Long.toString(j));
            Log.d(TAG, "setAlarm: " + alarmId);
            Calendar calendar = Calendar.getInstance();

            int day = daysCharacterList.get(j);
            // Calendar days run 1 (Sunday) to 7 (Saturday), so difference ranges from 1 to 13, and
            // 7 means the target day is today. Example: today Monday (2) and target Wednesday (4)
            // gives 9.
            int difference = day + 7 - calendar.get(Calendar.DAY_OF_WEEK);
            // The two branches differ only in how the hour is set and in offsets one day smaller
            // after noon.
            if (checkTimeLessThan12(getCurrentTime())) {
                Log.d(TAG, "setAlarm: less than 12");
                // On the target weekday itself, the HH:mm alarm time is compared with now. A time
                // already passed waits a full week (7); otherwise the alarm fires today (0).
                if (difference == 7) {
                    String alarm_time_text = hour + ":" + minute;
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    try {
                        Date alarm_time = format.parse(alarm_time_text);
                        if (alarm_time.before(getCurrentTime())) {
                            Log.d(TAG, "setAlarm: true");
                            dayBeforeAfter = 7;
                        } else {
                            Log.d(TAG, "setAlarm: false");
                            dayBeforeAfter = 0;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (difference > 7) {
                    dayBeforeAfter = difference - 7;
                    Log.d(TAG, "setAlarm: greater" + dayBeforeAfter);
                } else if (difference < 7) {
                    dayBeforeAfter = 7 - (7 - difference);
                    Log.d(TAG, "setAlarm: lesser" + dayBeforeAfter);
                }


                // HOUR is the 12-hour field and keeps the current AM_PM, which is AM before noon.
                // The lenient Calendar turns hour 21 into 21:00 on the same day.
                calendar.set(Calendar.HOUR, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.DAY_OF_MONTH, dayBeforeAfter);

                Intent notificationIntent = new Intent(getActivity(), ScheduleReciever.class);
                notificationIntent.putExtra("title", title);
                notificationIntent.putExtra("alarmID", alarmId);
                notificationIntent.putExtra("desc", description);

                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for the same request code
                // and target class and replaces its extras with these.
                pendingIntent = PendingIntent.getBroadcast(getContext(), alarmId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The first firing is at the computed moment and then repeats every seven days.
                // The request code keeps each weekday's alarm separate.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);

                Log.d(TAG, "setAlarm: date of alarm is lesser " + calendar.getTimeInMillis()+"\n");
            } else {
                Log.d(TAG, "setAlarm: greater that 12");
                if (difference == 7) {
                    String alarm_time_text = hour + ":" + minute;
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    try {
                        Date alarm_time = format.parse(alarm_time_text);
                        if (alarm_time.before(getCurrentTime())) {
                            Log.d(TAG, "setAlarm: true");
                            dayBeforeAfter = 6;
                        } else {
                            Log.d(TAG, "setAlarm: false");
                            dayBeforeAfter = -1;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (difference > 7) {
                    dayBeforeAfter = difference - 8;
                    Log.d(TAG, "setAlarm: greater" + dayBeforeAfter);
                } else if (difference < 7) {
                    dayBeforeAfter = 6 - (7 - difference);
                    Log.d(TAG, "setAlarm: lesser" + dayBeforeAfter);
                }


                // With PM, HOUR hour + 12 means hour + 24 from midnight. Hour 16 becomes 16:00 the
                // next day, and the -1 offset for a later time today brings it back to today.
                calendar.set(Calendar.HOUR, hour + 12);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.add(Calendar.DAY_OF_MONTH, dayBeforeAfter);

                Log.d(TAG, "setAlarm: date of alarm is greater " + calendar.getTimeInMillis()+"\n"+
                        hour+"  "+minute);
                Intent notificationIntent = new Intent(getActivity(), ScheduleReciever.class);
                notificationIntent.putExtra("title", title);
                notificationIntent.putExtra("alarmID", alarmId);
                notificationIntent.putExtra("desc", description);

                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                pendingIntent = PendingIntent.getBroadcast(getContext(), alarmId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
            }
        }
    }

    /**
     * Formats now as HH:mm and parses it back, giving a Date with only hours and minutes on the
     * parser's base day. That makes it comparable with other HH:mm-parsed times; it returns null
     * if parsing fails.
     */
    private Date getCurrentTime() {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Date currentTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String currentTimeString = dateFormat.format(currentTime);
        Date time = null;
        try {
            time = sdf.parse(currentTimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns true only when the given time is before noon ("12:0" parses as 12:00). It returns
     * false at or after noon and on a parse failure.
     */
    private boolean checkTimeLessThan12(Date currentTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            if (currentTime.before(sdf.parse("12:0"))) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: called");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: called");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: called");
        // Called on every resume, so each resume adds an observer on top of the one from
        // onCreateView.
        updateTaskList();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: called");
    }

    /**
     * Runs setAlarm off the main thread. It takes exactly four strings in the order title,
     * description, "hour:minute" time, and weekday flags.
     */
    public class setAlarmAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String title = strings[0];
            String description = strings[1];
            String timeStamp = strings[2];
            String weekDays = strings[3];

            // Example: "9:30" gives hour 9 and minute 30. A time without a colon makes time[1]
            // throw ArrayIndexOutOfBoundsException.
            String[] time = timeStamp.split(":");
            int hour = Integer.parseInt(time[0]);
            int minute = Integer.parseInt(time[1]);

            setAlarm(title, description, hour, minute, weekDays);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Rebuilds the request codes setAlarm produced for a task and cancels each matching alarm. It
     * needs the task's id and weekDays exactly as they were when the alarms were set.
     */
    public class cancelAlarmAsyncTask extends AsyncTask<Task, String, String> {

        @Override
        protected String doInBackground(Task... tasks) {

            Task task = tasks[0];
            String title = task.getTitle();
            String weekDays = task.getWeekDays();
            String description = task.getDescription();
            // This local id shadows the fragment field, so the codes come from the given task, not
            // from the last inserted one.
            int id = task.getId();

            Log.d(TAG, "doInBackground: cancel task called" + title +" "+weekDays+" "+id+"\n");
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < weekDays.length(); i++) {
                char day = weekDays.charAt(i);
                if (i == 0 && day == '1') {
                    list.add(Calendar.SUNDAY);
                } else if (i == 1 && day == '1') {
                    list.add(Calendar.MONDAY);
                } else if (i == 2 && day == '1') {
                    list.add(Calendar.TUESDAY);
                } else if (i == 3 && day == '1') {
                    list.add(Calendar.WEDNESDAY);
                } else if (i == 4 && day == '1') {
                    list.add(Calendar.THURSDAY);
                } else if (i == 5 && day == '1') {
                    list.add(Calendar.FRIDAY);
                } else if (i == 6 && day == '1') {
                    list.add(Calendar.SATURDAY);
                }
            }
            //For number of days alarm needs to be stopped
            for (int j = 0; j < list.size(); j++) {
                // Same digit-joining formula as setAlarm: the j-th selected weekday maps to the
                // same code as long as weekDays is unchanged.
                int alarmId = Integer.parseInt(Long.toString(id) + Long.toString(j));
                Intent notificationIntent = new Intent(getActivity(), ScheduleReciever.class);
                notificationIntent.putExtra("title", title);
                notificationIntent.putExtra("alarmID", id);
                notificationIntent.putExtra("desc", description);

                // PendingIntent matching ignores extras and compares the request code and the
                // intent target. That makes this PendingIntent match the one setAlarm registered,
                // so cancel removes that alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), alarmId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);
            }
            return null;
        }
    }

}
