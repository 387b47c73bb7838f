package com.yj.zbsdk.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds task chains and keeps the ones that run, so release() can stop them. Task ids may repeat:
 * chains with the same id run side by side.
 */
public class TaskManager {

    private static final List<Task> running = new CopyOnWriteArrayList<>();

    public static Builder create(String id) {
        return new Builder(id, null);
    }

    public static Builder create(String id, Object input) {
        return new Builder(id, input);
    }

    /**
     * Stops every running chain: the running step gets onStop, every step cleanup, and the
     * chain's reporters a cancelled end.
     */
    public static void release() {
        for (Task task : running) {
            task.stop();
        }
    }

    static void add(Task task) {
        running.add(task);
    }

    static void remove(Task task) {
        running.remove(task);
    }

    public static class Builder {
        private final String id;
        private final Object input;
        private final List<TaskAction> actions = new ArrayList<>();
        private final List<StepReporter> reporters = new ArrayList<>();

        private Builder(String id, Object input) {
            this.id = id;
            this.input = input;
        }

        public Builder then(TaskAction<?, ?> action) {
            actions.add(action);
            return this;
        }

        /**
         * The reporter is told once when the chain ends; the last one added also receives the
         * steps' reports.
         */
        public Builder then(StepReporter<?, ?> reporter) {
            reporters.add(reporter);
            return this;
        }

        public Task build() {
            return new Task(new TaskContext(id, input), actions, reporters);
        }
    }
}
