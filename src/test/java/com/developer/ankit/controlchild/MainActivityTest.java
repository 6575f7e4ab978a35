/*
 * Robolectric tests of the main activity: it is launched through the manifest's launcher intent,
 * then checked for its starting screen and for each bottom navigation item swapping the
 * container's fragment. The view models are also built. The schedule screen tests share launch.
 */
package com.developer.ankit.controlchild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.developer.ankit.controlchild.ui.schedule.ScheduleFragment;
import com.developer.ankit.controlchild.ui.schedule.ScheduleViewModel;
import com.developer.ankit.controlchild.ui.track.ConnectedFragment;
import com.developer.ankit.controlchild.ui.track.TrackFragment;
import com.developer.ankit.controlchild.ui.track.TrackViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the activity that the manifest's launcher intent resolves to. */
    @SuppressWarnings("unchecked")
    public static AppCompatActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolves the launcher activity's class from the manifest instead of naming it, so the
        // test starts the same activity a user would.
        String name = context.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(name), launcher).setup().get();
        // Runs pending main looper work, such as the first fragment commit, so the schedule screen
        // is attached when launch returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(AppCompatActivity activity) {
        // Whatever fragment the container view currently holds, or null if none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startsOnScheduleAndNavigatesBetweenScreens() throws Exception {
        AppCompatActivity activity = launch();
        assertTrue(shown(activity) instanceof ScheduleFragment);
        assertNotNull(activity.findViewById(R.id.taskRecyclerView));

        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_track);
        // Selecting an item fires the listener, but its fragment commit only runs once the main
        // looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof TrackFragment);

        nav.setSelectedItemId(R.id.navigation_connected);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ConnectedFragment);

        nav.setSelectedItemId(R.id.navigation_schedule);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof ScheduleFragment);
    }

    @Test
    public void viewModelsBuild() {
        // The schedule view model starts out holding this fixed text.
        assertEquals("This is schedule fragment", new ScheduleViewModel().getText().getValue());
        assertNotNull(new TrackViewModel());
    }
}
