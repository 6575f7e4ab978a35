/*
 * Hosts the app's screens in one container. On a fresh start it shows the schedule screen. Each
 * bottom navigation selection then replaces the container's fragment with a newly built screen for
 * that item.
 */
package com.developer.ankit.controlchild;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.developer.ankit.controlchild.ui.schedule.ScheduleFragment;
import com.developer.ankit.controlchild.ui.track.ConnectedFragment;
import com.developer.ankit.controlchild.ui.track.TrackFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Opens on the schedule screen; the bottom navigation swaps the screen in the container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the screen that
        // was shown, and calling show here again would throw that restored screen away.
        if (savedInstanceState == null) {
            show(new ScheduleFragment());
        }
        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_track:
                        show(new TrackFragment());
                        break;
                    case R.id.navigation_connected:
                        show(new ConnectedFragment());
                        break;
                    // Any other item, including the schedule item, falls back to a new schedule
                    // screen.
                    default:
                        show(new ScheduleFragment());
                }
                // Returning true lets the navigation view mark the tapped item as selected.
                return true;
            }
        });
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment the container holds, so only one screen sits there at
        // a time; commit carries out the swap later on the main thread, not before this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
