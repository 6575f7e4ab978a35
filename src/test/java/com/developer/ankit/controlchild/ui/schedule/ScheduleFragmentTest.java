/*
 * Robolectric tests that drive the schedule screen through its views: adding tasks with the form
 * or the preset buttons, editing and deleting after a row tap, then checking the stored rows and
 * the weekly alarms recorded by the AlarmManager shadow. Helpers click a view and then idle the
 * main looper, fill the form through the time picker, and poll while database work runs on
 * background threads. An alarm's request code is the task id followed by the index of the day
 * among the chosen days. Each first trigger is compared with the time Alarms.nextTrigger computes.
 */
package com.developer.ankit.controlchild.ui.schedule;

import static com.developer.ankit.controlchild.Alarms.nextTrigger;
import static com.developer.ankit.controlchild.Alarms.scheduled;
import static com.developer.ankit.controlchild.Alarms.titleOf;
import static com.developer.ankit.controlchild.Alarms.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.ankit.controlchild.MainActivityTest;
import com.developer.ankit.controlchild.R;
import com.developer.ankit.controlchild.model.Task;
import com.developer.ankit.controlchild.repository.TaskRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {
    /**
     * Day views in Sunday-first order, so index Calendar.DAY_OF_WEEK - 1 is today's view.
     */
    private static final int[] DAYS = {R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7};
    /**
     * Captured when the test instance is built so tearDown can undo localHourNow's change to the
     * JVM-wide default zone.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = MainActivityTest.launch();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Idling runs work the click posted, such as fragment transactions and dialogs, before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int backgroundOf(int id) {
        // The drawable resource the background was inflated from, which tells a selected day view
        // from an unselected one.
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    private List<Task> stored() throws Exception {
        // A new repository on the same database name reads the rows stored so far; getAllData
        // blocks until its background read ends.
        return new TaskRepository(activity).getAllData();
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.taskRecyclerView);
    }

    /** Fills the open form (add or update ids) and picks the time through the time picker. */
    private void fill(int title, int desc, int selectTime, String titleText, String descText, String time) {
        ((TextView) view(title)).setText(titleText);
        ((TextView) view(desc)).setText(descText);
        click(selectTime);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker must open in 24-hour mode.
        assertTrue(shadowOf(picker).getIs24HourView());
        // Setting the time and sending BUTTON_POSITIVE acts like choosing a time and pressing OK,
        // so the form's own handler writes the text; "07:05" becomes hour 7, minute 5.
        picker.updateTime(Integer.parseInt(time.substring(0, 2)), Integer.parseInt(time.substring(3)));
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    /** Adds a task through the add button; days are the day views' ids. */
    private void addTask(final String title, String time, int... days) throws Exception {
        // Row count before adding, so the wait below can tell when the new row has appeared.
        final int rows = stored().size();
        click(R.id.addBtn);
        fill(R.id.titleEditText, R.id.descEditText, R.id.selectTime, title, title + " details", time);
        for (int day : days) {
            click(day);
        }
        click(R.id.toolbar_btn_done);
        // Storing and refreshing the list happen off the main thread, so this polls until the list
        // is visible with one more row.
        waitUntil(() -> list().getVisibility() == View.VISIBLE && list().getChildCount() == rows + 1);
    }

    private void tapRow(int position) {
        View row = list().getChildAt(position);
        // Touches the row's centre so the lookup by touch point lands on this row.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point and event time make a single tap rather than a long press
        // or a scroll.
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(int position, int id) {
        return ((TextView) list().getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void addedTaskShowsAsRowWithAWeeklyAlarmPerChosenDay() throws Exception {
        // With no tasks stored, the list is hidden and the empty text and animation show.
        waitUntil(() -> list().getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view(R.id.emptyTaskText).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.no_task_animation).getVisibility());

        click(R.id.addBtn);
        // The form opens with the current time in GMT+5:30; the minute before is also accepted in
        // case the clock ticks over between the screen reading it and this check.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("GMT+5:30"));
        String now = format.format(new Date());
        assertTrue(text(R.id.timeTextView).equals(now)
                || text(R.id.timeTextView).equals(format.format(new Date(System.currentTimeMillis() - 60000))));

        fill(R.id.titleEditText, R.id.descEditText, R.id.selectTime, "Homework", "Maths sheet", "07:05");
        assertEquals("07:05", text(R.id.timeTextView));
        // A day toggles: the second click below returns day 3 to the unselected background, so it
        // ends up not chosen.
        click(R.id.day3);
        assertEquals(R.drawable.circular_background, backgroundOf(R.id.day3));
        click(R.id.day3);
        assertEquals(R.drawable.weekday_background, backgroundOf(R.id.day3));
        // Sunday and Saturday are chosen, which gives the mask "1000001" checked below.
        click(R.id.day1);
        click(R.id.day7);
        click(R.id.toolbar_btn_done);
        // Waits for one alarm per chosen day, two here, and for the new row.
        waitUntil(() -> scheduled().size() == 2 && list().getChildCount() == 1);

        assertEquals(View.GONE, view(R.id.emptyTaskText).getVisibility());
        assertEquals(View.GONE, view(R.id.no_task_animation).getVisibility());
        // The form is gone once done has succeeded.
        assertNull(view(R.id.titleEditText));
        assertEquals("Homework", rowText(0, R.id.task_title));
        assertEquals("Maths sheet", rowText(0, R.id.task_description));
        assertEquals("07:05", rowText(0, R.id.task_time));

        Task task = stored().get(0);
        assertEquals("1000001", task.getWeekDays());
        Map<Integer, Long> expected = new HashMap<>();
        // With task id 1 the codes are 10 for Sunday, index 0, and 11 for Saturday, index 1.
        expected.put(code(task, 0), nextTrigger(Calendar.SUNDAY, "07:05"));
        expected.put(code(task, 1), nextTrigger(Calendar.SATURDAY, "07:05"));
        assertEquals(expected, scheduled());
    }

    @Test
    public void emptyTitleOrDescriptionIsRefusedAndCloseStoresNothing() throws Exception {
        click(R.id.addBtn);
        // A day is chosen so that only the missing title blocks saving.
        click(R.id.day2);
        ((TextView) view(R.id.descEditText)).setText("No title");
        click(R.id.toolbar_btn_done);
        // A refusal shows a snackbar with this text and leaves the form open.
        assertEquals("Enter details properly",
                text(com.google.android.material.R.id.snackbar_text));

        ((TextView) view(R.id.titleEditText)).setText("No description");
        ((TextView) view(R.id.descEditText)).setText("");
        click(R.id.toolbar_btn_done);
        // An empty description is refused as well, and the form is still shown.
        assertTrue(view(R.id.titleEditText).isShown());

        click(R.id.toolbar_btn_close);
        assertNull(view(R.id.titleEditText));
        // Close discards the form: no row and no alarm are stored.
        assertTrue(stored().isEmpty());
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void presetsOpenFilledAndDoneStoresThem() throws Exception {
        // Preset buttons open the add form with title and description filled in; closing leaves
        // nothing stored.
        click(R.id.schedule_play_btn);
        assertEquals("Play", text(R.id.titleEditText));
        assertEquals("Play is our brain's favorite way of learning.", text(R.id.descEditText));
        click(R.id.toolbar_btn_close);

        click(R.id.schedule_work_btn);
        assertEquals("Work", text(R.id.titleEditText));
        assertEquals("Work is a necessity for man.", text(R.id.descEditText));
        click(R.id.day2);
        click(R.id.toolbar_btn_done);
        // Done with one chosen day stores the preset and sets a single alarm.
        waitUntil(() -> scheduled().size() == 1 && list().getChildCount() == 1);
        assertEquals("Work", rowText(0, R.id.task_title));
        assertEquals("Work", stored().get(0).getTitle());
    }

    @Test
    public void editUpdatesRowAndMovesOnlyItsOwnAlarms() throws Exception {
        // Reading gets Monday, Wednesday and Friday; Piano gets Tuesday only.
        addTask("Reading", "06:30", R.id.day2, R.id.day4, R.id.day6);
        addTask("Piano", "17:00", R.id.day3);
        Task reading = stored().get(0);
        Task piano = stored().get(1);
        // Piano's only alarm, kept so the test can later check that editing Reading leaves it
        // alone.
        long pianoTrigger = scheduled().get(code(piano, 0));

        // A row tap opens the update form filled from that task, with its chosen days highlighted.
        tapRow(0);
        assertEquals("Reading", text(R.id.update_titleEditText));
        assertEquals("Reading details", text(R.id.update_descEditText));
        assertEquals("06:30", text(R.id.update_timeTextView));
        assertEquals(R.drawable.circular_background, backgroundOf(R.id.update_day2));
        assertEquals(R.drawable.weekday_background, backgroundOf(R.id.update_day3));
        assertEquals(R.drawable.circular_background, backgroundOf(R.id.update_day6));

        // Unselecting Monday and Friday leaves only Wednesday, so the mask becomes "0001000".
        click(R.id.update_day2);
        click(R.id.update_day6);
        fill(R.id.update_titleEditText, R.id.update_descEditText, R.id.update_selectTime,
                "Story time", "Two chapters", "20:15");
        click(R.id.toolbar_btn_done);
        // Reading's three alarms shrink to one, so two alarms remain in all.
        waitUntil(() -> "Story time".equals(rowText(0, R.id.task_title)) && scheduled().size() == 2);

        assertEquals("Two chapters", rowText(0, R.id.task_description));
        assertEquals("20:15", rowText(0, R.id.task_time));
        Task edited = stored().get(0);
        assertEquals("Story time", edited.getTitle());
        assertEquals("0001000", edited.getWeekDays());
        Map<Integer, Long> expected = new HashMap<>();
        // Wednesday, now the only chosen day, takes index 0, so it reuses code(reading, 0) but
        // fires at the new time.
        expected.put(code(reading, 0), nextTrigger(Calendar.WEDNESDAY, "20:15"));
        expected.put(code(piano, 0), pianoTrigger);
        assertEquals(expected, scheduled());
        // The rescheduled alarm's intent carries the new title.
        assertEquals("Story time", titleOf(code(reading, 0)));
    }

    @Test
    public void deleteRemovesTaskAndItsAlarms() throws Exception {
        addTask("Chess", "18:00", R.id.day1, R.id.day5);
        tapRow(0);
        // On the update form the close button shows a delete icon and deletes the task.
        ImageView delete = (ImageView) view(R.id.toolbar_btn_close);
        assertEquals(R.drawable.ic_delete_black_24dp, shadowOf(delete.getDrawable()).getCreatedFromResId());
        click(R.id.toolbar_btn_close);
        waitUntil(() -> scheduled().isEmpty() && view(R.id.emptyTaskText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list().getVisibility());
        assertTrue(stored().isEmpty());
    }

    /** Sets the default zone so that the local time now is within the given hour. */
    private static void localHourNow(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Hours to add to UTC, kept in 0..23: for hour 8 at UTC hour 20, (8 - 20) % 24 is -12,
        // adding 24 gives 12, and % 24 keeps 12.
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        // Offsets above 12 become negative ones, so 15 gives "GMT-09:00"; whole-hour offsets leave
        // the minutes alone, so the local hour is exactly the one asked for.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    private static int code(Task task, int dayIndex) {
        // Joins the id's digits and the day index, so id 12 with index 3 gives 123.
        return Integer.parseInt(task.getId() + "" + dayIndex);
    }

    /** One task on today only at a passed time, one on every day at a time still ahead today. */
    private void assertFirstTriggers(String passed, String ahead) throws Exception {
        // Sunday is 1, so DAYS[today - 1] is today's view.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // A time already passed on today alone should first fire a week from now; the every-day
        // task's ahead time should fire later today for today and on the coming weekday for the
        // rest.
        addTask("Today", passed, DAYS[today - 1]);
        addTask("Every day", ahead, DAYS);
        // One alarm for the first task and seven for the second.
        waitUntil(() -> scheduled().size() == 8);
        List<Task> tasks = stored();
        Map<Integer, Long> expected = new HashMap<>();
        expected.put(code(tasks.get(0), 0), nextTrigger(today, passed));
        for (int j = 0; j < 7; j++) {
            // Calendar.SUNDAY + j runs from Sunday (1) to Saturday (7), matching index j among the
            // seven chosen days.
            expected.put(code(tasks.get(1), j), nextTrigger(Calendar.SUNDAY + j, ahead));
        }
        assertEquals(expected, scheduled());
    }

    @Test
    public void firstTriggerBeforeNoon() throws Exception {
        // At 08:xx local time, 06:00 has passed today and 10:00 is still ahead; the afternoon test
        // checks the same with 14:00 and 18:00 at 16:xx.
        localHourNow(8);
        assertFirstTriggers("06:00", "10:00");
    }

    @Test
    public void firstTriggerAfterNoon() throws Exception {
        localHourNow(16);
        assertFirstTriggers("14:00", "18:00");
    }
}
