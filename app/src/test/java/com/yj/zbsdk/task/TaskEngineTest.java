/*
 * Robolectric tests of task chains built with TaskManager.create(name,
 * input).then(step)…build().start(), ending in a StepReporter. Step is a TaskAction that logs
 * "name(input)" into the shared log and returns its input with its name appended. endReporter
 * stores the chain's output, error, success and cancel flags in end, and each test polls that
 * field with Host.until. The tests cover the order of steps, a stop through canRun, an error that
 * ends the chain, a state saved and reused through the action's store, and release during a
 * running step. setUp gives AppContextHolder the application, and tearDown calls
 * TaskManager.release.
 */
package com.yj.zbsdk.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.yj.zbsdk.manager.AppContextHolder;
import com.yj.zbsdk.taskactions.BundleStringTask;
import com.yj.zbsdk.taskactions.StoragePermissionTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class TaskEngineTest {

    /**
     * Steps run off the test thread: the wait step keeps looping while the test thread calls
     * release. The list is a CopyOnWriteArrayList so both threads can append to it and read it.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * Holds output, error, success and cancel in that order. It stays null until the end reporter
     * runs, and savedStateIsReused resets it to wait for a second chain.
     */
    private volatile Object[] end;

    /** Appends its name to the input; records each call. */
    private class Step extends TaskAction<String, String> {
        final String name;

        Step(String name) {
            this.name = name;
        }

        @Override
        protected String execute(String input, String state, TaskContext context, StepReporter<String, String> reporter) throws Exception {
            // For example, Step("b") given "xa" logs "b(xa)" and returns "xab".
            log.add(name + "(" + input + ")");
            // A step named "boom" throws after logging, which makes the chain end with ERROR.
            if (name.equals("boom")) {
                throw new IllegalStateException("boom");
            }
            return input + name;
        }
    }

    private final StepReporter<Object, Object> endReporter = new StepReporter<Object, Object>() {
        @Override
        public void execute(TaskContext context, Object input, Object output, TaskResult error, boolean success, boolean cancel) {
            end = new Object[]{output, error, success, cancel};
        }
    };

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TaskManager.release();
    }

    @Test
    public void stepsRunInOrderPassingOutputs() {
        // Trace: "x" goes into a, which returns "xa"; b gets "xa" and returns "xab". The end
        // reporter gets output "xab", no error, and success true.
        TaskManager.create("T", "x").then(new Step("a")).then(new Step("b")).then(endReporter).build().start();
        Host.until(() -> end != null);
        assertEquals("[a(x), b(xa)]", log.toString());
        assertEquals("xab", end[0]);
        assertNull(end[1]);
        assertTrue((Boolean) end[2]);
    }

    @Test
    public void canRunStopsTheChain() {
        // StoragePermissionTask runs only after a step that passed true.
        TaskManager.create("T").then(new TaskAction<Boolean, Boolean>() {
            @Override
            protected Boolean execute(Boolean input, Boolean state, TaskContext context, StepReporter<Boolean, Boolean> reporter) {
                // Returning false is the value that makes the next step's canRun refuse, so
                // neither the permission task nor the "never" step executes. The log stays empty
                // and the chain ends with STOPPED.
                return false;
            }
        }).then(new StoragePermissionTask()).then(new Step("never")).then(endReporter).build().start();
        Host.until(() -> end != null);
        assertTrue(log.isEmpty());
        assertEquals(TaskResult.STOPPED, ((TaskResult) end[1]).getCode());
        assertFalse((Boolean) end[2]);
    }

    @Test
    public void firstStepGetsNoPreviousOutput() {
        // BundleStringTask's canRun(String) would fail on the chain's Bundle input.
        Bundle bundle = new Bundle();
        // The only check is that no error reaches the end reporter.
        TaskManager.create("T", bundle).then(new BundleStringTask()).then(endReporter).build().start();
        Host.until(() -> end != null);
        assertNull(end[1]);
    }

    @Test
    public void anErrorEndsTheChain() {
        // The failing step logs "boom(x)" and throws, so the "never" step is never logged and the
        // chain ends with ERROR.
        TaskManager.create("T", "x").then(new Step("boom")).then(new Step("never")).then(endReporter).build().start();
        Host.until(() -> end != null);
        assertEquals("[boom(x)]", log.toString());
        assertEquals(TaskResult.ERROR, ((TaskResult) end[1]).getCode());
        assertFalse((Boolean) end[2]);
    }

    /** Saves its output; a saved state is reused without executing again. */
    private class Saved extends Step {
        Saved() {
            super("saved");
        }

        @Override
        protected String loadState(TaskContext context, String input) {
            // Returns null while nothing is stored under the action name, and then execute runs as
            // usual.
            return (String) getStore().get(getActionName(), null);
        }

        @Override
        protected void onFinished(TaskContext context, String input, String state, boolean success) {
            // The state written here is what loadState returns the next time a step with the same
            // action name runs. In the test that value is the first run's output, "xsaved".
            getStore().edit().put(getActionName(), state).commit();
        }
    }

    @Test
    public void savedStateIsReused() {
        TaskManager.create("S", "x").then(new Saved()).then(endReporter).build().start();
        Host.until(() -> end != null);
        // Cleared so that the next wait only ends when the second chain reports.
        end = null;
        // Both chains are named "S" and their Saved steps share an action name. With input "y" the
        // step finds "xsaved" stored and does not execute, so the log keeps only "saved(x)" and
        // the output stays "xsaved".
        TaskManager.create("S", "y").then(new Saved()).then(endReporter).build().start();
        Host.until(() -> end != null);
        assertEquals("[saved(x)]", log.toString());
        assertEquals("xsaved", end[0]);
    }

    @Test
    public void releaseStopsTheRunningStep() {
        TaskManager.create("T", "x").then(new Step("wait") {
            @Override
            protected String execute(String input, String state, TaskContext context, StepReporter<String, String> reporter) throws Exception {
                log.add("started");
                // Polls every 5 ms and keeps going until the chain is released; then it returns
                // its input.
                while (isRunning()) {
                    Thread.sleep(5);
                }
                return input;
            }

            @Override
            protected void onStop(TaskContext context, String input, String state, TaskResult result) {
                log.add("stop");
            }

            @Override
            protected void cleanup(TaskContext context) {
                log.add("cleanup");
            }
        }).then(new Step("never")).then(endReporter).build().start();
        Host.until(() -> log.contains("started"));
        // Release happens while execute is still looping. onStop is called and then cleanup, the
        // "never" step does not run, and the end reporter gets cancel true with CANCEL.
        TaskManager.release();
        Host.until(() -> end != null);
        assertEquals("[started, stop, cleanup]", log.toString());
        assertTrue((Boolean) end[3]);
        assertEquals(TaskResult.CANCEL, ((TaskResult) end[1]).getCode());
    }
}
