/*
 * Binds task rows (title, description, input time) for the schedule list. The adapter keeps the
 * list object it was constructed with and later refills it in place, using a DiffUtil result so
 * that only changed rows are animated.
 */
package com.developer.ankit.controlchild.ui.schedule;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.ankit.controlchild.R;
import com.developer.ankit.controlchild.Util.TaskDiffUtil;
import com.developer.ankit.controlchild.model.Task;

import java.util.List;

public class ScheduleRecyclerAdapter extends RecyclerView.Adapter<ScheduleRecyclerAdapter.TaskViewHolder> {
    private static final String TAG = "ScheduleRecyclerAdapter";
    private List<Task> tasks;

    /**
     * Stores the caller's list reference without copying it; addTasks later mutates that same
     * list.
     */
    public ScheduleRecyclerAdapter(List<Task> tasks) {
        this.tasks = tasks;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_list_item,parent,false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        Task task = getItem(position);
        holder.taskTitle.setText(task.getTitle());
        holder.taskDescription.setText(task.getDescription());
        holder.taskTime.setText(task.getInputTime());

        Log.d(TAG, "onBindViewHolder: "+task.getId());
    }

    public Task getItem(int position){
        return tasks.get(position);
    }

    /**
     * The diff is computed before the list is cleared, while it still holds the old contents to
     * compare with newTasks. The updates are dispatched only after the list matches newTasks, so
     * the RecyclerView sees consistent data.
     */
    public void addTasks(List<Task> newTasks){
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new TaskDiffUtil(this.tasks,newTasks));
        tasks.clear();
        tasks.addAll(newTasks);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Looks up the three row views once per holder, so binding only sets their text.
     */
    protected class TaskViewHolder extends RecyclerView.ViewHolder {
        private TextView taskTitle, taskDescription,taskTime;
        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            taskTitle = itemView.findViewById(R.id.task_title);
            taskDescription = itemView.findViewById(R.id.task_description);
            taskTime = itemView.findViewById(R.id.task_time);
        }
    }


}
