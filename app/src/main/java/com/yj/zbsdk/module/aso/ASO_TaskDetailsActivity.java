/*
 * Loads one store task from the "id" and "source" extras and lists its title, price, search
 * keywords, target app and store as rows. It then runs two task pipelines in sequence. The first
 * passes the task id through AsoBoostTask. Only when that reports success does run start the
 * second, which chains AppStoreCheckAction and AppInstallAction and appends one outcome row. Both
 * pipelines share the same lines list and row adapter, so the outcome row appears after the five
 * detail rows.
 */
package com.yj.zbsdk.module.aso;

import android.os.Bundle;

import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.TaskKeys;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsInfo;
import com.yj.zbsdk.floating.AppStoreTaskInfo;
import com.yj.zbsdk.floating.action.AppInstallAction;
import com.yj.zbsdk.floating.action.AppStoreCheckAction;
import com.yj.zbsdk.module.TextRowAdapter;
import com.yj.zbsdk.module.ZB_BaseActivity;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskContext;
import com.yj.zbsdk.task.TaskManager;
import com.yj.zbsdk.task.TaskResult;
import com.yj.zbsdk.taskactions.AsoBoostTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One ASO task; extras "id" and "source". Shows it, syncs it (AsoBoostTask), then runs it; steps show on the
 * floating view, the end as a row.
 */
public class ASO_TaskDetailsActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "任务详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextRowAdapter rows = addList(null);
        // The false flag and the source extra go straight into the SDK call. A null info means
        // nothing loaded, and only a failure text is shown.
        SDKManager.get().getAsoTaskDetails(extraId(), false, extraSource(), new SDKManager.AsoTaskDetailsCallback() {
            @Override
            public void onAsoTaskDetailsLoaded(AsoTaskDetailsInfo info) {
                if (info == null) {
                    rows.showText("任务加载失败");
                    return;
                }
                final AsoTaskDetailsData details = info.getAsoTaskDetailsData();
                // The ArrayList copy is needed because run later appends to this list; a bare
                // Arrays.asList list has a fixed size, and add on it would throw.
                final List<String> lines = new ArrayList<>(Arrays.asList(details.title, "¥" + details.price,
                        "搜索关键词: " + details.task_steps.keywords, "应用: " + details.task_steps.app_info.app_name,
                        "应用商店: " + details.task_steps.market_info.app_name));
                rows.show(lines);
                // Keyed by the list's default task id and this task's id. A sync that fails or is
                // cancelled stops here, and no outcome row is added.
                TaskManager.create(TaskKeys.DEFAULT_TASK_ID_ASO_LIST, details.id)
                        .then(new AsoBoostTask())
                        .then(new StepReporter<String, String>() {
                            @Override
                            public void execute(TaskContext context, String input, String output, TaskResult error, boolean success, boolean cancel) {
                                if (success) {
                                    run(details, lines, rows);
                                }
                            }
                        }).build().start();
            }
        });
    }

    /**
     * Wraps the details in AppStoreTaskInfo as the pipeline input. The final reporter turns the
     * run's end into one of three outcome texts.
     */
    private void run(AsoTaskDetailsData details, final List<String> lines, final TextRowAdapter rows) {
        TaskManager.create(TaskKeys.DEFAULT_TASK_ID_ASO_LIST, new AppStoreTaskInfo(details))
                .then(new AppStoreCheckAction())
                .then(new AppInstallAction())
                .then(new StepReporter<Object, Object>() {
                    @Override
                    public void execute(TaskContext context, Object input, Object output, TaskResult error, final boolean success, final boolean cancel) {
                        // The adapter is only touched inside runOnUiThread, whichever thread the
                        // reporter is called on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success is tested first, so success true shows completion even
                                // if cancel is also set. Otherwise cancel picks the cancelled
                                // text, and anything else shows not completed.
                                lines.add(success ? "任务完成" : cancel ? "任务已取消" : "任务未完成");
                                rows.show(lines);
                            }
                        });
                    }
                }).build().start();
    }
}
