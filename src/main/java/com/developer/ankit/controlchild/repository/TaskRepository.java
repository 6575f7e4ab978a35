package com.developer.ankit.controlchild.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.developer.ankit.controlchild.model.Task;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the tasks in the device's Room database. Writes and one-off reads run on a background
 * executor, since Room refuses queries on the main thread.
 */
public class TaskRepository {
    private final TaskDao taskDao;
    /**
     * A single thread runs writes and reads in the order they were queued, so a read queued after
     * an update sees the update.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public TaskRepository(Context context) {
        // The application context keeps the database from holding on to an activity.
        taskDao = Room.databaseBuilder(context.getApplicationContext(), TaskDatabase.class, "task_database")
                .build().taskDao();
    }

    /**
     * Each call returns a LiveData of its own query, so no two observers share one list object.
     */
    public LiveData<List<Task>> getTasks() {
        return taskDao.getTasks();
    }

    /**
     * Returns the new row's id once it is stored.
     */
    public long insertTask(String title, String description, String weekDays, String time)
            throws ExecutionException, InterruptedException {
        final Task task = new Task(title, description, weekDays, time);
        // get() blocks the caller until the insert finishes; a failure in the DAO comes back as
        // ExecutionException.
        return executor.submit(new Callable<Long>() {
            @Override
            public Long call() {
                return taskDao.insertTask(task);
            }
        }).get();
    }

    public void updateTask(final Task task) {
        // Returns before the row is written.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                taskDao.updateTask(task);
            }
        });
    }

    public void deleteTask(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                taskDao.deleteTask(task);
            }
        });
    }

    public List<Task> getAllData() throws ExecutionException, InterruptedException {
        // Blocks the caller until the read finishes; a failure comes back as ExecutionException.
        return executor.submit(new Callable<List<Task>>() {
            @Override
            public List<Task> call() {
                return taskDao.getAllData();
            }
        }).get();
    }
}
