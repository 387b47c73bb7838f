/*
 * A string task step: execute passes its input to SyncUtils.sync and returns that same input as
 * its output. onResult lets the base class handle the result, then passes the ASO boost endpoint
 * from ApiUrls to Logger.log.
 */
package com.yj.zbsdk.taskactions;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.net.Logger;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskAction;
import com.yj.zbsdk.task.TaskContext;
import com.yj.zbsdk.task.TaskResult;
import com.yj.zbsdk.sync.SyncUtils;

public class AsoBoostTask extends TaskAction<String, String> {

    @Override
    protected void onResult(TaskContext taskContext, String input, String output, TaskResult result) {
        // The base handling runs before the log call, so anything it does with the result happens
        // first.
        super.onResult(taskContext, input, output, result);
        Logger.log(ApiUrls.getAsoBoostUrl());
    }

    @Override
    protected String execute(String input, String lastOutput, TaskContext taskContext, StepReporter<String, String> reporter) throws Exception {
        SyncUtils.sync(input);
        return input;
    }
}
