package com.yj.zbsdk.task;

import android.content.Context;
import android.os.PowerManager;

import com.yj.zbsdk.manager.AppContextHolder;

/**
 * One step of a task chain. A is the step's input (the previous step's output), B its output and
 * saved state.
 */
public abstract class TaskAction<A, B> {

    private Task task;
    private int stepIndex;
    private int stepCount;

    void attach(Task task, int stepIndex, int stepCount) {
        this.task = task;
        this.stepIndex = stepIndex;
        this.stepCount = stepCount;
    }

    protected abstract B execute(A input, B state, TaskContext context, StepReporter<A, B> reporter) throws Exception;

    /**
     * Whether this step runs, given the previous step's output (null for the first step).
     */
    protected boolean canRun(B previousOutput) {
        return isRunning();
    }

    /**
     * True when the saved state already satisfies this step: it is then passed on without
     * executing the step again.
     */
    protected boolean isValidInput(A input, B state) {
        return state != null;
    }

    /**
     * Whether the step reached its target with this output: by default any output but null or
     * false.
     */
    protected boolean isTargetInstalled(B state) {
        return state != null && !Boolean.FALSE.equals(state);
    }

    /**
     * The state saved by an earlier run; none by default.
     */
    protected B loadState(TaskContext context, A input) {
        return null;
    }

    protected void onResult(TaskContext context, A input, B output, TaskResult result) {
    }

    protected void onFinished(TaskContext context, A input, B state, boolean success) {
    }

    /**
     * Called on the running step when its chain is released.
     */
    protected void onStop(TaskContext context, A input, B state, TaskResult result) {
    }

    protected void cleanup(TaskContext context) {
    }

    protected String getActionName() {
        return getClass().getSimpleName();
    }

    protected boolean isRunning() {
        return task != null && task.isRunning();
    }

    protected boolean canContinue(StepReporter<A, B> reporter, TaskContext context, A input, B state) {
        return isRunning();
    }

    protected int getStepIndex() {
        return stepIndex;
    }

    protected int getStepCount() {
        return stepCount;
    }

    /**
     * Whether the device is interactive (screen on), so the user sees what the step does.
     */
    protected boolean isInteractive() {
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    protected Context getContext() {
        return AppContextHolder.getContext();
    }

    protected TaskStore getStore() {
        return new TaskStore(task == null ? "" : task.getTaskId());
    }
}
