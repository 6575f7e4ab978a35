/*
 * Defines a ViewModel that holds no data or behaviour of its own.
 */
package com.developer.ankit.controlchild.ui.track;

import androidx.lifecycle.ViewModel;

public class TrackViewModel extends ViewModel {

    public TrackViewModel() {

    }

}
