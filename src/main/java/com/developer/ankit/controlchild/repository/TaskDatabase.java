/*
 * Room database with only the task table at schema version 1; Room generates its dao.
 */
package com.developer.ankit.controlchild.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.developer.ankit.controlchild.model.Task;

@Database(entities = {Task.class}, version = 1, exportSchema = false)
public abstract class TaskDatabase extends RoomDatabase {
    public abstract TaskDao taskDao();
}
