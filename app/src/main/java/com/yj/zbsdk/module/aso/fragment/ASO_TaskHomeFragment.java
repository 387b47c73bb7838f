package com.yj.zbsdk.module.aso.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yj.zbsdk.R;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.data.aso_home.AsoTaskInfo;
import com.yj.zbsdk.module.TextRowAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The ASO task list; a click on a task opens its details (after the usage-access check) and goes
 * to the listener.
 */
public class ASO_TaskHomeFragment extends Fragment {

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_fragment_task_home, container, false);
        ((TextView) view.findViewById(R.id.zb_fragment_title)).setText("应用商店任务");
        final List<AsoTaskInfo.Item> items = new ArrayList<>();
        final TextRowAdapter rows = TextRowAdapter.attach(view.findViewById(R.id.zb_list), position -> {
            String id = items.get(position).id;
            SDKManager.get().getAsoHomeTaskDetails(id, 0);
            if (listener != null) {
                listener.onTaskClick(id);
            }
        });
        SDKManager.get().getAsoTaskList(1, "", info -> {
            List<String> lines = null;
            if (info != null) {
                items.addAll(info.getAsoTaskInfoData());
                lines = new ArrayList<>();
                for (AsoTaskInfo.Item item : items) {
                    lines.add(item.title + "  " + item.market_name + "  ¥" + item.no_vip_price);
                }
            }
            rows.show(lines);
        });
        return view;
    }
}
