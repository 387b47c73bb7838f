package com.yj.zbsdk.module.zb;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yj.zbsdk.R;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.data.ZbTaskInfo;
import com.yj.zbsdk.module.TextRowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ZB task list; a click on a task opens its details and goes to the listener.
 */
public class ZB_TaskHomeFragment extends Fragment {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_fragment_task_home, container, false);
        ((TextView) view.findViewById(R.id.zb_fragment_title)).setText("众宝任务");
        final List<ZbTaskInfo.Item> items = new ArrayList<>();
        final TextRowAdapter rows = TextRowAdapter.attach(view.findViewById(R.id.zb_list), position -> {
            String id = items.get(position).id;
            SDKManager.get().releaseTask(id, 0);
            if (listener != null) {
                listener.onTaskClick(id);
            }
        });
        SDKManager.get().getZbTaskList(1, "", info -> {
            List<String> lines = null;
            if (info != null) {
                items.addAll(info.getZbTaskInfoData());
                lines = new ArrayList<>();
                for (ZbTaskInfo.Item item : items) {
                    lines.add(item.title + "  ¥" + item.no_vip_price);
                }
            }
            rows.show(lines);
        });
        return view;
    }
}
