/*
 * A task step whose execute ignores its input, the previous output and the context, and returns
 * true on every run.
 */
package com.yj.zbsdk.taskactions;

import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskAction;
import com.yj.zbsdk.task.TaskContext;

public class AlwaysTrueTask extends TaskAction<Boolean, Boolean> {

    private boolean alwaysTrue() {
        return true;
    }

    @Override
    protected Boolean execute(Boolean input, Boolean lastOutput, TaskContext taskContext, StepReporter<Boolean, Boolean> reporter) throws Exception {
        return alwaysTrue();
    }
}
