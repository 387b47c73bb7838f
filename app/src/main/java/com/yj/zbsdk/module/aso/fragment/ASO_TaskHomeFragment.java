/*
 * Fills the base list with page 1 of store tasks: one row per task with title, store name and
 * non-VIP price. Task ids are kept in the same order as the rows, so a click maps back to its id.
 * A click calls getAsoHomeTaskDetails with the id and 0, then tells the optional listener.
 */
package com.yj.zbsdk.module.aso.fragment;

import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.data.aso_home.AsoTaskInfo;
import com.yj.zbsdk.module.TaskListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The ASO task list; a click on a task opens its details (after the usage-access check) and goes
 * to the listener.
 */
public class ASO_TaskHomeFragment extends TaskListFragment {

    public interface Listener {
        void onTaskClick(String taskId);
    }

    private Listener listener;

    public static ASO_TaskHomeFragment newInstance(Listener listener) {
        ASO_TaskHomeFragment fragment = new ASO_TaskHomeFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected String getTitle() {
        return "应用商店任务";
    }

    @Override
    protected void load() {
        SDKManager.get().getAsoTaskList(1, "", new SDKManager.AsoTaskListCallback() {
            @Override
            public void onAsoTaskListLoaded(AsoTaskInfo info) {
                List<String> ids = new ArrayList<>();
                List<String> lines = new ArrayList<>();
                // A null reply loops over an empty list. show then receives null lines for a
                // failed load, and an empty list for an empty page.
                for (AsoTaskInfo.Item item : info == null ? new ArrayList<AsoTaskInfo.Item>() : info.getAsoTaskInfoData()) {
                    ids.add(item.id);
                    lines.add(item.title + "  " + item.market_name + "  ¥" + item.no_vip_price);
                }
                show(ids, info == null ? null : lines);
            }
        });
    }

    @Override
    protected void open(String taskId) {
        SDKManager.get().getAsoHomeTaskDetails(taskId, 0);
        // The listener is optional; ASO_TaskHomeActivity creates this fragment with null, so there
        // only the SDK call runs.
        if (listener != null) {
            listener.onTaskClick(taskId);
        }
    }
}
