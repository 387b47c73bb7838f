/*
 * A task step that opens the ZB task details screen. It puts the id and source fixed at
 * construction into a Bundle under "id" and "source" and hands that Bundle, with the activity
 * class, to AppContextHolder.startActivity. execute ignores its inputs and returns true once that
 * call returns.
 */
package com.yj.zbsdk.taskactions;

import android.os.Bundle;

import com.yj.zbsdk.manager.AppContextHolder;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskAction;
import com.yj.zbsdk.task.TaskContext;

public class ZbTaskDetailsTask extends TaskAction<Boolean, Boolean> {

    private String taskId;
    private int source;

    /**
     * A new Bundle is built from these fields on every execute, so one instance opens the same
     * task each time it runs.
     */
    public ZbTaskDetailsTask(String taskId, int source) {
        this.taskId = taskId;
        this.source = source;
    }

    private boolean startActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", taskId);
        bundle.putSerializable("source", source);
        AppContextHolder.startActivity(ZB_TaskDetailsActivity.class, bundle);
        return true;
    }

    @Override
    protected Boolean execute(Boolean input, Boolean lastOutput, TaskContext taskContext, StepReporter<Boolean, Boolean> reporter) throws Exception {
        return startActivity();
    }
}
