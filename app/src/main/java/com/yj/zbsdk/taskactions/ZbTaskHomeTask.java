/*
 * A task step that opens the ZB task home screen. It passes that activity class with a null Bundle
 * to AppContextHolder.startActivity, then returns true whatever inputs it received.
 */
package com.yj.zbsdk.taskactions;

import com.yj.zbsdk.manager.AppContextHolder;
import com.yj.zbsdk.module.zb.ZB_TaskHomeActivity;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskAction;
import com.yj.zbsdk.task.TaskContext;

public class ZbTaskHomeTask extends TaskAction<Boolean, Boolean> {

    private boolean startActivity() {

        AppContextHolder.startActivity(ZB_TaskHomeActivity.class, null);
        return true;
    }

    @Override
    protected Boolean execute(Boolean input, Boolean lastOutput, TaskContext taskContext, StepReporter<Boolean, Boolean> reporter) throws Exception {
        return startActivity();
    }
}
