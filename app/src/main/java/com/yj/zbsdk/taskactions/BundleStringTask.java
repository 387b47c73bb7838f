/*
 * A task step whose execute returns lastOutput unchanged, whether or not the Bundle is null. Its
 * canRun ignores its argument and depends only on isRunning().
 */
package com.yj.zbsdk.taskactions;

import android.os.Bundle;

import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskAction;
import com.yj.zbsdk.task.TaskContext;

public class BundleStringTask extends TaskAction<Bundle, String> {
    @Override
    protected boolean canRun(String ignored) {
        return isRunning();
    }

    @Override
    protected String execute(Bundle bundle, String lastOutput, TaskContext taskContext, StepReporter<Bundle, String> reporter) {
        if (bundle == null)
            return lastOutput;
        else
            return lastOutput;
    }
}
