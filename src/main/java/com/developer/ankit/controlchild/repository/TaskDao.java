/*
 * Room generates the task table's queries: an observed and a blocking read of all rows, an insert
 * returning the new row id, and update and delete matched by primary key.
 */
package com.developer.ankit.controlchild.repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.developer.ankit.controlchild.model.Task;

import java.util.List;

@Dao
public interface TaskDao {
    @Query("SELECT * FROM task")
    LiveData<List<Task>> getTasks();

    @Query("SELECT * FROM task")
    List<Task> getAllData();

    @Insert
    long insertTask(Task task);

    @Update
    void updateTask(Task task);

    @Delete
    void deleteTask(Task task);
}
