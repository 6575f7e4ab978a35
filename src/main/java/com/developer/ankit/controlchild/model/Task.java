/*
 * Holds one scheduled task as a Room row in table task; it is Serializable so a list of tasks can
 * travel in an intent extra. Room generates the id on insert, so a newly constructed task has id 0
 * until it is stored and read back.
 */
package com.developer.ankit.controlchild.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A scheduled task: weekDays is the Sunday-first '0'/'1' day mask and inputTime is "HH:mm".
 */
@Entity(tableName = "task")
public class Task implements Serializable {
    /**
     * With autoGenerate, Room treats an int id of 0 as unset and assigns the next id on insert;
     * setId is how Room fills the field when reading rows.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String title;
    private String description;
    private String weekDays;
    private String inputTime;

    public Task(String title, String description, String weekDays, String inputTime) {
        this.title = title;
        this.description = description;
        this.weekDays = weekDays;
        this.inputTime = inputTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(String weekDays) {
        this.weekDays = weekDays;
    }

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }
}
