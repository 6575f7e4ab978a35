/*
 * Shows a fixed layout with no logic. onCreateView only inflates the screen, passing false so that
 * the fragment manager attaches it to the container.
 */
package com.developer.ankit.controlchild.ui.track;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.developer.ankit.controlchild.R;

public class ConnectedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_connected, container, false);
        return view;
    }
}
