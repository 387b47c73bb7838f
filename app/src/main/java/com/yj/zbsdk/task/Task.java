/*
 * Runs a list of TaskAction steps in order on a new thread and feeds each step's output to the
 * next as input. It stops early when a step can't run, throws, or stop() clears the running flag
 * from another thread. start() registers the task with TaskManager, and run() removes it and then
 * tells every StepReporter the outcome. stop() calls onStop on the running action and then cleanup
 * on every action.
 */
package com.yj.zbsdk.task;

import java.util.List;

/**
 * One chain of steps, run in order on its own thread. A step's input is the previous step's
 * output; the first step gets the chain's input. The chain succeeds when it ran to its end and
 * the last step reached its target.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Task implements Runnable {

    // Used when there are no reporters, so actions always get a non-null reporter.
    private static final StepReporter NO_REPORTER = new StepReporter() {
        @Override
        public void execute(TaskContext context, Object input, Object output, TaskResult error, boolean success, boolean cancel) {
        }
    };

    private final TaskContext context;
    private final List<TaskAction> actions;
    private final List<StepReporter> reporters;
    // These fields are volatile because stop() reads and writes them from another thread while
    // run() works.
    private volatile boolean running;
    private volatile TaskAction current;
    private volatile Object currentInput;
    private volatile Object currentState;

    Task(TaskContext context, List<TaskAction> actions, List<StepReporter> reporters) {
        this.context = context;
        this.actions = actions;
        this.reporters = reporters;
    }

    public void start() {
        // The flag is set before the thread starts, so the loop's first check sees it.
        running = true;
        TaskManager.add(this);
        new Thread(this, "zb-task-" + context.getTaskId()).start();
    }

    boolean isRunning() {
        return running;
    }

    String getTaskId() {
        return context.getTaskId();
    }

    @Override
    public void run() {
        // Actions get only the last reporter, but every reporter is told the final outcome.
        StepReporter reporter = reporters.isEmpty() ? NO_REPORTER : reporters.get(reporters.size() - 1);
        Object input = context.getInput();
        Object output = null;
        TaskResult error = null;
        boolean success = false;
        for (int i = 0; i < actions.size() && running; i++) {
            TaskAction action = actions.get(i);
            action.attach(this, i, actions.size());
            if (i > 0) {
                input = output;
            }
            // The first step gets null here. Later steps get the previous output.
            if (!action.canRun(i == 0 ? null : output)) {
                error = new TaskResult(TaskResult.STOPPED, action.getActionName() + " can't run");
                break;
            }
            current = action;
            currentInput = input;
            try {
                Object state = action.loadState(context, input);
                currentState = state;
                // When the loaded state already counts as valid for this input, the state becomes
                // the output and execute is skipped.
                output = action.isValidInput(input, state) ? state : action.execute(input, state, context, reporter);
                currentState = output;
                // This is overwritten on each step, so only the last completed step decides
                // success. A stop during the step makes it false.
                success = running && action.isTargetInstalled(output);
                action.onResult(context, input, output, new TaskResult(TaskResult.OK, null));
                action.onFinished(context, input, output, success);
            } catch (Exception e) {
                error = new TaskResult(TaskResult.ERROR, String.valueOf(e.getMessage()));
                // A throwing step is finished with the last state known, which is its loaded state
                // when execute threw.
                action.onFinished(context, input, currentState, false);
                break;
            }
        }
        current = null;
        // A step error or a "can't run" break leaves running true, so cancel is true only after
        // stop(). CANCEL replaces no earlier error.
        boolean cancel = !running;
        if (cancel && error == null) {
            error = new TaskResult(TaskResult.CANCEL, "released");
        }
        running = false;
        TaskManager.remove(this);
        for (StepReporter r : reporters) {
            // Reporters get the last step's input and output. Success is reported only when no
            // error was recorded.
            r.execute(context, input, output, error, error == null && success, cancel);
        }
    }

    void stop() {
        // A second stop, or a stop after run() ended, does nothing.
        if (!running) {
            return;
        }
        running = false;
        TaskAction action = current;
        if (action != null) {
            // The running step is told with the input and state it had when stop was called.
            // Meanwhile run() may still be executing that step.
            action.onStop(context, currentInput, currentState, new TaskResult(TaskResult.CANCEL, "released"));
        }
        for (TaskAction a : actions) {
            a.cleanup(context);
        }
    }
}
