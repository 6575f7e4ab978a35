/*
 * Lets the user change an existing task's title, description, time and weekdays, then hands the
 * result to the target fragment. onCreateView wires the views through init, copies the argument
 * task into a working copy and restores the seven day toggles from its weekday string. The seven
 * day flags are state shared by the day click handler, which flips them, and the Done handler,
 * which turns them back into a string. Done returns both the edited copy and the untouched
 * original, while delete returns the copy with a delete flag. A target fragment must be set before
 * either button is pressed.
 */
package com.developer.ankit.controlchild.ui.schedule;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.developer.ankit.controlchild.R;
import com.developer.ankit.controlchild.model.Task;

import java.util.Calendar;

/**
 * Edits an existing Task passed in the "task" argument and reports the edited or deleted task back
 * to the target fragment with request code UPDATE_TASK_CODE, then pops itself off the back stack.
 */
public class UpdateFragment extends Fragment implements View.OnClickListener {

    /**
     * Extra key for the working copy. Both Done and delete put the task under it, so the receiver
     * tells them apart by the INTENT_DELETE flag.
     */
    public static final String INTENT_UPDATE_TASK ="update";
    /**
     * Extra key for a true flag that only the delete button sets. Done leaves it out.
     */
    public static final String INTENT_DELETE="delete";
    /**
     * Extra key for the unedited original, sent only by Done, so the receiver can still see the
     * values from before the edit.
     */
    public static final String INTENT_UPDATE_CANCEL_TASK = "updatecancel";
    private static final String TAG = "UpdateFragment";
    private ImageView mDeleteBtn;
    private TextView mAppBarTitle,mDoneBtn;
    private TextView mSelectTime;
    private TextView mSelectedTimeView;
    private EditText mTitle;
    private EditText mDesc;
    private TextView sunday;
    private TextView monday;
    private TextView tuesday;
    private TextView wednesday;
    private TextView thursday;
    private TextView friday;
    private TextView saturday;
    /**
     * Day selection flags, Sunday to Saturday, matching positions 0 to 6 of the weekday string.
     * onClick flips them and Done reads them.
     */
    private boolean sun = false;
    private boolean mon = false;
    private boolean tue = false;
    private boolean wed = false;
    private boolean thu = false;
    private boolean fri = false;
    private boolean sat = false;
    /**
     * Working copy that Done overwrites from the form and sends back. It stays null when no
     * arguments are given.
     */
    private Task task;
    /**
     * The argument task as received. Nothing here modifies it, and Done returns it next to the
     * edited copy.
     */
    private Task oldtask;
    /**
     * The framework re-creates fragments through this no-argument constructor, so all input must
     * come through the arguments bundle.
     */
    public UpdateFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        // Must run first, because it assigns every view field that the code below writes to.
        init(view);
        if(getArguments()!=null){
            // The argument is the list's own row: oldtask keeps it with the pre-edit values, and
            // Done edits task, a copy of it.
            oldtask = (Task)getArguments().getSerializable("task");
            // Done mutates only this copy, so oldtask keeps the pre-edit values. The id is set
            // separately after construction so the copy still refers to the same task.
            task = new Task(oldtask.getTitle(), oldtask.getDescription(), oldtask.getWeekDays(), oldtask.getInputTime());
            task.setId(oldtask.getId());
            mTitle.setText(task.getTitle());
            mDesc.setText(task.getDescription());
            // From here on the time lives only in this text view. The picker writes to it and Done
            // reads it back.
            mSelectedTimeView.setText(task.getInputTime());

            String weekDays = task.getWeekDays();
            Log.d(TAG, "onCreateView: "+weekDays);

            // Only positions 0 to 6 can select a day: a '1' there turns the day on, and any other
            // character or a shorter string leaves it off. For example, "0100010" selects Monday
            // (index 1) and Friday (index 5).
            for(int i= 0;i<weekDays.length();i++){
                char ch =weekDays.charAt(i);
                Log.d(TAG, "onCreateView: "+ch);
                if(i==0 && ch=='1'){
                    sun =true;
                    sunday.setBackground(getResources().getDrawable(R.drawable.circular_background));
                }else if(i==1 && ch=='1'){
                    mon =true;
                    monday.setBackground(getResources().getDrawable(R.drawable.circular_background));
                }else if(i==2 && ch=='1'){
                    tue=true;
                    tuesday.setBackground(getResources().getDrawable(R.drawable.circular_background));
                }else if(i==3 && ch=='1'){
                    wed=true;
                    wednesday.setBackground(getResources().getDrawable(R.drawable.circular_background));
                }else if(i==4 && ch=='1'){
                    thu=true;
                    thursday.setBackground(getResources().getDrawable(R.drawable.circular_background));
                }else if(i==5 && ch=='1'){
                    fri=true;
                    friday.setBackground(getResources().getDrawable(R.drawable.circular_background));
                }else if(i==6 && ch=='1'){
                    sat=true;
                    saturday.setBackground(getResources().getDrawable(R.drawable.circular_background));
                }
            }
        }
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the fragment is popped, so it does not stay open
                // over the previous screen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                Intent intent = new Intent();
                intent.putExtra(INTENT_DELETE,true);
                // The copy still holds the argument's values, because only Done copies the form
                // fields into task.
                intent.putExtra(INTENT_UPDATE_TASK,task);
                // Calls the target's onActivityResult directly with the shared request code and
                // RESULT_OK, then pops this fragment, so the target handles the result before the
                // back stack changes.
                getTargetFragment().onActivityResult(ScheduleFragment.UPDATE_TASK_CODE,Activity.RESULT_OK,intent);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the weekday string in Sunday-to-Saturday order, the same format
                // onCreateView parses. With only mon and fri set, the result is "0100010".
                String sunDay = getStringFromBoolean(sun);
                String monDay = getStringFromBoolean(mon);
                String tuesDay = getStringFromBoolean(tue);
                String wedDay = getStringFromBoolean(wed);
                String thuDay = getStringFromBoolean(thu);
                String friDay = getStringFromBoolean(fri);
                String satDay = getStringFromBoolean(sat);
                String weeklist = sunDay+monDay+tuesDay+wedDay+thuDay+friDay+satDay;
                Intent intent = new Intent();
                // Form text overwrites the copy as typed, so an empty field is stored as an empty
                // string.
                task.setTitle(mTitle.getText().toString());
                task.setDescription(mDesc.getText().toString());
                // If no new time was picked, this keeps the time shown when the screen opened.
                task.setInputTime(mSelectedTimeView.getText().toString());
                task.setWeekDays(weeklist);
                intent.putExtra(INTENT_UPDATE_TASK,task);
                // Sending the original as well lets the receiver see what the task looked like
                // before this edit.
                intent.putExtra(INTENT_UPDATE_CANCEL_TASK,oldtask);
                getTargetFragment().onActivityResult(ScheduleFragment.UPDATE_TASK_CODE, Activity.RESULT_OK,intent);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        mSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current clock time, not at the task's stored time.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Log.d(TAG, "onTimeSent" + selectedHour + ":" + selectedMinute);
                        // Zero-padded 24-hour text: hour 9 and minute 5 become "09:05".
                        mSelectedTimeView.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
        return view;
    }

    /**
     * Looks up every view once and makes this fragment the click listener for the seven day views,
     * which the onClick below relies on.
     */
    private void init(View v){
        mDeleteBtn = v.findViewById(R.id.toolbar_btn_close);
        // Swaps in a delete icon, so the toolbar's close button serves as the delete action.
        mDeleteBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));
        mAppBarTitle = v.findViewById(R.id.toolbar_title);
        mAppBarTitle.setText("Update Task");
        mDoneBtn = v.findViewById(R.id.toolbar_btn_done);
        mSelectedTimeView = v.findViewById(R.id.update_timeTextView);
        mSelectTime = v.findViewById(R.id.update_selectTime);
        mTitle = v.findViewById(R.id.update_titleEditText);
        mDesc = v.findViewById(R.id.update_descEditText);
        sunday = v.findViewById(R.id.update_day1);
        sunday.setOnClickListener(this);
        monday = v.findViewById(R.id.update_day2);
        monday.setOnClickListener(this);
        tuesday = v.findViewById(R.id.update_day3);
        tuesday.setOnClickListener(this);
        wednesday = v.findViewById(R.id.update_day4);
        wednesday.setOnClickListener(this);
        thursday = v.findViewById(R.id.update_day5);
        thursday.setOnClickListener(this);
        friday = v.findViewById(R.id.update_day6);
        friday.setOnClickListener(this);
        saturday = v.findViewById(R.id.update_day7);
        saturday.setOnClickListener(this);

    }

    /**
     * Toggles the clicked day: it flips the flag and switches between the selected and the plain
     * background, keeping both in step. Clicks on any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if(v==sunday){
            if(sun==false){
                sun = true;
                sunday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }else{
                sun = false;
                sunday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }else if(v==monday){
            if(mon==false){
                mon = true;
                monday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }else{
                mon = false;
                monday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }else if(v==tuesday){
            if(tue==false){
                tue = true;
                tuesday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }else{
                tue = false;
                tuesday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }else if(v==wednesday){
            if(wed==false){
                wed = true;
                wednesday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }else{
                wed = false;
                wednesday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }else if(v==thursday){
            if(thu==false){
                thu = true;
                thursday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }else{
                thu = false;
                thursday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }else if(v==friday){
            if(fri==false){
                fri = true;
                friday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }else{
                fri = false;
                friday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }else if(v==saturday){
            if(sat==false){
                sat = true;
                saturday.setBackground(getResources().getDrawable(R.drawable.circular_background));
            }else{
                sat = false;
                saturday.setBackground(getResources().getDrawable(R.drawable.weekday_background));
            }
        }
    }

    /**
     * Maps one day flag to its character in the weekday string.
     */
    private String getStringFromBoolean(boolean b) {
        if(b){
            return "1";
        }else{
            return "0";
        }
    }
}
