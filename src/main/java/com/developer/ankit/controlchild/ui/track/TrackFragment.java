/*
 * Inflates the track screen and returns it as is, without looking up or wiring any of its views.
 */
package com.developer.ankit.controlchild.ui.track;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.developer.ankit.controlchild.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;

import ru.nikartm.support.ImageBadgeView;

public class TrackFragment extends Fragment {

    private static final String TAG = "TrackFragment";
    private EditText editText;
    private FirebaseAuth mAuth;
    /**
     * Public request codes that other classes can reference by name, so the numbers only need to
     * differ from each other.
     */
    public static final int NOTI_FRAGMENT_CODE = 1991;
    public static final int FRAGMENT_CONNECTION_CODE = 1901;
    private ImageBadgeView  mNotiBadgeBtn;
    private AlertDialog alertDialog;
    private ImageButton mConnectionAddBtn;
    private DatabaseReference mRootDatabase;

    private String recieverUserId;
    private GoogleMap mGoogleMap;
    private MapView mMapView;



    public TrackFragment() {
        // Required empty public constructor
    }

    /**
     * Receives the container and saved state from the framework, and uses neither apart from
     * passing the container to the inflater.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and adding it here would attach it twice.
        View view = inflater.inflate(R.layout.fragment_track, container, false);
        return view;
    }


    private void init(View view){

    }

}
