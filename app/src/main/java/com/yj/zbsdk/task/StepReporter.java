package com.yj.zbsdk.task;

import com.yj.zbsdk.floating.FloatingManager;

/**
 * Told once when its chain ends. The steps' reports and progress show on the floating view when
 * it is enabled.
 */
public abstract class StepReporter<A, B> {

    public abstract void execute(TaskContext context, A input, B output, TaskResult error, boolean success, boolean cancel);

    public void report(TaskContext context, A input, B output, int stepIndex, StepStatus status, int stepCount) {
        FloatingManager.showStep(status.getMessage(), stepIndex, stepCount, status.isOk());
    }

    public void reportProgress(TaskContext context, A input, B output, int stepIndex, int progress, long current, int stepCount) {
        FloatingManager.showProgress(progress);
    }
}
