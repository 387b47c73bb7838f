/*
 * Fills the base list with page 1 of tasks: one row per task with title and non-VIP price. Ids are
 * kept in the same order as the rows. A click calls releaseTask with the id and 0, then tells the
 * optional listener.
 */
package com.yj.zbsdk.module.zb;

import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.data.ZbTaskInfo;
import com.yj.zbsdk.module.TaskListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ZB task list; a click on a task opens its details and goes to the listener.
 */
public class ZB_TaskHomeFragment extends TaskListFragment {

    public interface Listener {
        void onTaskClick(String taskId);
    }

    private Listener listener;

    public static ZB_TaskHomeFragment newInstance(Listener listener) {
        ZB_TaskHomeFragment fragment = new ZB_TaskHomeFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "众宝任务";
    }

    @Override
    protected void load() {
        SDKManager.get().getZbTaskList(1, "", new SDKManager.ZbTaskListCallback() {
            @Override
            public void onLoaded(ZbTaskInfo info) {
                List<String> ids = new ArrayList<>();
                List<String> lines = new ArrayList<>();
                for (ZbTaskInfo.Item item : info == null ? new ArrayList<ZbTaskInfo.Item>() : info.getZbTaskInfoData()) {
                    ids.add(item.id);
                    lines.add(item.title + "  ¥" + item.no_vip_price);
                }
                // A null reply passes null lines instead of an empty list, so a failed load and an
                // empty page reach show differently.
                show(ids, info == null ? null : lines);
            }
        });
    }

    @Override
    protected void open(String taskId) {
        SDKManager.get().releaseTask(taskId, 0);
        if (listener != null) {
            listener.onTaskClick(taskId);
        }
    }
}
