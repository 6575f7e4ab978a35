/*
 * Collects a task's title, description, time of day and set of weekdays, then returns them as an
 * Intent to the target fragment's onActivityResult and pops itself off the back stack.
 * onCreateView inflates the layout, binds views through init, fills the time label through
 * setCurrentTime, and prefills title and description from arguments when they are present. The
 * seven day labels share this fragment as their click listener. onClick flips one boolean per day
 * and swaps that label's background, and the Done handler reads those booleans to build the week
 * mask. The time label is the only record of the chosen time: it starts at the current time and
 * the picker overwrites it.
 */
package com.developer.ankit.controlchild.ui.schedule;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.developer.ankit.controlchild.R;
import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AddTaskFragment extends Fragment implements View.OnClickListener {
    private TextView mTime,mSelectTimeBtn,mDoneBtn,mToolbarTitle,monday,tuesday,wednesday,thursday,friday,saturday,sunday;
    private static final String TAG = AddTaskFragment.class.getSimpleName();
    private EditText mTitle,mDescription;
    private ImageView mCloseBtn;
    private LinearLayout rootLayout;
    /**
     * One selection flag per day, all false at start. These flags, not the label backgrounds,
     * decide which days go into the week mask, and the backgrounds only mirror them.
     */
    private boolean sun = false, mon = false, tue = false, wed = false, thu = false, fri = false, sat = false;

    public AddTaskFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
     final   View view=inflater.inflate(R.layout.fragment_add_task, container, false);
     // init must run before setCurrentTime and the argument prefill, since both write to views
     // that init looks up and would find them null otherwise.
     init(view);
     setCurrentTime();
     try {
         // Arguments are optional: with none, both fields stay empty. Any exception during the
         // prefill is only printed, so the form still opens.
         if (getArguments()!=null)
         {
             mTitle.setText(getArguments().getString("title"));
             mDescription.setText(getArguments().getString("desc"));
         }
     }catch (Exception e)
     {
         e.printStackTrace();
     }

        mSelectTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: " + sun);
                // The picker opens at the device's current local time, not at the time shown in
                // mTime, so reopening it does not start from an earlier choice.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;

                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        /* updating textview with selected hour and time */
                        Log.d(TAG, "onTimeSent" + selectedHour + ":" + selectedMinute);

                       // Uses zero-padded 24-hour form, e.g. hour 9 and minute 5 give "09:05", the
                       // same HH:mm shape that setCurrentTime writes.
                       mTime.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() and getView() must be non-null here, which holds while the
                // fragment is attached and showing its view.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(),  0);
                String title = mTitle.getText().toString();
                String desc = mDescription.getText().toString();
                // The time label is filled at creation, so it is not checked below; only title,
                // description and days are validated.
                String scheduleTime = mTime.getText().toString();

                // The mask is always seven characters, Sunday first, for example "0100100" for
                // Monday and Thursday. At least one day must be selected.
                String week = getStringFromBoolean(sun) + getStringFromBoolean(mon) + getStringFromBoolean(tue) + getStringFromBoolean(wed) + getStringFromBoolean(thu) + getStringFromBoolean(fri) + getStringFromBoolean(sat);
                // TextUtils.isEmpty rejects only empty text, so a title made only of spaces still
                // passes.
                if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc) && week.contains("1")){
                    Intent intent = new Intent();
                    intent.putExtra("title",title);
                    intent.putExtra("desc",desc);
                    intent.putExtra("time",scheduleTime);

                    intent.putExtra("week",week);
                    // TASK_ADD_CODE is the request code the target fragment receives, and the
                    // result goes straight to that fragment's onActivityResult. There must be a
                    // target fragment set, or getTargetFragment() returns null here.
                    getTargetFragment().onActivityResult(ScheduleFragment.TASK_ADD_CODE, Activity.RESULT_OK, intent);
                    // The result is delivered first and the pop happens after it, so the target
                    // already holds the data when this fragment leaves.
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                else {
                    // On failure nothing is sent and the fragment stays open, so the entered
                    // values and day choices remain.
                    Snackbar.make(rootLayout,"Enter details properly",Snackbar.LENGTH_SHORT).show();
                }

            }
        });
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing pops without calling the target fragment, so no result is delivered.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return view;


    }

    private void setCurrentTime() {
        // The clock is read at a fixed UTC+5:30 offset rather than the device zone that the picker
        // uses. For example, a device on UTC at 10:00 shows "15:30" here.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:30"));
        Date currentLocalTime = calendar.getTime();
        // HH yields hours 0 to 23, the same range the picker writes.
        DateFormat date = new SimpleDateFormat("HH:mm");
// you can get seconds by adding  "...:ss" to it
        date.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));

        String localTime = date.format(currentLocalTime);
        Log.d(TAG, "onCreateView: " + localTime);
        mTime.setText(localTime);
    }
    /**
     * Views day1 through day7 are stored as Sunday through Saturday, the same order as the week
     * mask. Registering this fragment as their listener routes every day tap to onClick.
     */
    private void init(View view) {
        rootLayout=view.findViewById(R.id.root_add_fragment);
        mTime=view.findViewById(R.id.timeTextView);
        mTitle=view.findViewById(R.id.titleEditText);
        mDescription=view.findViewById(R.id.descEditText);
        mDoneBtn=view.findViewById(R.id.toolbar_btn_done);
        mSelectTimeBtn=view.findViewById(R.id.selectTime);
        mToolbarTitle=view.findViewById(R.id.toolbar_title);
        mCloseBtn=view.findViewById(R.id.toolbar_btn_close);
        sunday=view.findViewById(R.id.day1);
        sunday.setOnClickListener(this);
        monday=view.findViewById(R.id.day2);
        monday.setOnClickListener(this);
        tuesday=view.findViewById(R.id.day3);
        tuesday.setOnClickListener(this);
        wednesday=view.findViewById(R.id.day4);
        wednesday.setOnClickListener(this);
        thursday=view.findViewById(R.id.day5);
        thursday.setOnClickListener(this);
        friday=view.findViewById(R.id.day6);
        friday.setOnClickListener(this);
        saturday=view.findViewById(R.id.day7);
        saturday.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
       // Matches by identity against the seven stored labels, and any other view is ignored. Each
       // branch toggles: tapping Monday once sets mon true with the circular background, and
       // tapping it again sets it false with the weekday background.
       if(view==sunday)
        {
            if(!sun)
            {
                sun = true;
                sunday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }
            else
            {
                sun = false;
                sunday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }
        else if(view==monday)
        {
            if(!mon)
            {
                mon = true;
                monday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }
            else
            {
                mon = false;
                monday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }
        else if(view==tuesday)
        {
            if(!tue)
            {
                tue = true;
                tuesday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }
            else
            {
                tue = false;
                tuesday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }
        else if(view==wednesday)
        {
            if(!wed)
            {
                wed = true;
                wednesday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }
            else
            {
                wed = false;
                wednesday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }
        else if(view==thursday)
        {
            if(!thu)
            {
                thu = true;
                thursday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }
            else
            {
                thu = false;
                thursday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }
        else if(view==friday)
        {
            if(!fri)
            {
                fri = true;
                friday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }
            else
            {
                fri = false;
                friday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }
        else if(view==saturday)
        {
            if(!sat)
            {
                sat = true;
                saturday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }
            else
            {
                sat = false;
                saturday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }
    }



    /**
     * Returns "1" for true and "0" for false, one character per day, so the seven calls in the
     * Done handler always produce a seven-character mask.
     */
    private String getStringFromBoolean(boolean b) {
        String resultText;
        if (b) {
            resultText = "1";
        } else {
            resultText = "0";
        }
        return resultText;
    }
}
