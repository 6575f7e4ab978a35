/*
 * Holds one placeholder string in LiveData that a screen can observe through getText; the
 * constructor sets its only value.
 */
package com.developer.ankit.controlchild.ui.schedule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ScheduleViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ScheduleViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is schedule fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
