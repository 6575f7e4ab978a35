/*
 * Lets DiffUtil work out which rows moved, appeared or changed between an old and a new task list.
 * Rows match when their database ids are equal. A matched row counts as unchanged only when its
 * title, description, time and day mask are all equal.
 */
package com.developer.ankit.controlchild.Util;

import androidx.recyclerview.widget.DiffUtil;

import com.developer.ankit.controlchild.model.Task;

import java.util.List;

/**
 * Compares two task lists by row id, and a kept row by the values it shows and schedules.
 */
public class TaskDiffUtil extends DiffUtil.Callback {
    private final List<Task> oldList;
    private final List<Task> newList;

    public TaskDiffUtil(List<Task> oldList, List<Task> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Task oldTask = oldList.get(oldItemPosition);
        Task newTask = newList.get(newItemPosition);
        // Comparison is exact string equality, so a change of letter case alone still redraws the
        // row.
        return oldTask.getTitle().equals(newTask.getTitle())
                && oldTask.getDescription().equals(newTask.getDescription())
                && oldTask.getInputTime().equals(newTask.getInputTime())
                && oldTask.getWeekDays().equals(newTask.getWeekDays());
    }
}
