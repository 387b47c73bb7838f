package com.yj.zbsdk.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yj.zbsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A task home: a title over one row per task; a click on a row opens that task.
 */
public abstract class TaskListFragment extends Fragment {
    private final List<String> ids = new ArrayList<>();
    private TextRowAdapter rows;

    protected abstract String getTitle();

    /** Loads the tasks, then calls show. */
    protected abstract void load();

    protected abstract void open(String taskId);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_fragment_task_home, container, false);
        ((TextView) view.findViewById(R.id.zb_fragment_title)).setText(getTitle());
        rows = TextRowAdapter.attach(view.findViewById(R.id.zb_list), new TextRowAdapter.OnRowClick() {
            @Override
            public void onRowClick(int position) {
                open(ids.get(position));
            }
        });
        load();
        return view;
    }

    /** Shows the tasks' rows; null lines show the failure. */
    protected void show(List<String> taskIds, List<String> lines) {
        ids.clear();
        if (taskIds != null) {
            ids.addAll(taskIds);
        }
        rows.show(lines);
    }
}
