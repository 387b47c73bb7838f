/*
 * Shows the user's own tasks under three tabs: auditing, complete and failed. Each tab's index is
 * also the status string sent to getZbMyTaskList. An extra entry opens appeals. The "index" extra,
 * clamped to 0..2, picks the first tab shown. "red_dot" and "red_dot_appeal" add a dot to the
 * auditing tab and to the appeal entry. Each select bolds its tab, shows a loading text and starts
 * a fresh page-1 request; shown holds the latest status so that late replies for other tabs are
 * dropped.
 */
package com.yj.zbsdk.module.zb;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskInfo;
import com.yj.zbsdk.module.TextRowAdapter;
import com.yj.zbsdk.module.ZB_BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's tasks, a tab per TaskKeys MYTASK list (status 0 auditing, 1 complete, 2 fail), the appeal entry;
 * extras "index" (first tab), "red_dot" / "red_dot_appeal" (a dot on the auditing tab / the appeal entry).
 */
public class ZB_MyOrderReceivingActivity extends ZB_BaseActivity {

    private static final String[] NAMES = {"审核中", "已完成", "未通过"};
    private static final String DOT = " ●";

    /**
     * Tab views indexed by status. The array length drives both the tab-building loop and the bold
     * loop, so it must match NAMES.
     */
    private final TextView[] tabs = new TextView[3];
    private TextRowAdapter rows;
    /**
     * Status of the most recently selected tab; each reply compares against it.
     */
    private int shown;

    @Override
    protected String getTitleText() {
        return "我的接单";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout bar = add(new LinearLayout(this));
        for (int i = 0; i < tabs.length; i++) {
            // Copied to a final local so each click listener keeps its own index.
            final int status = i;
            tabs[i] = new TextView(this);
            tabs[i].setText(NAMES[i] + (i == 0 && getIntent().getBooleanExtra("red_dot", false) ? DOT : ""));
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(status);
                }
            });
            bar.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView appeal = add(new TextView(this));
        appeal.setText("我的申诉" + (getIntent().getBooleanExtra("red_dot_appeal", false) ? DOT : ""));
        appeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDKManager.get().openAppeal();
            }
        });
        rows = addList(null);
        // Clamping keeps any extra within 0..2: index 5 gives 2, and -1 gives 0.
        select(Math.max(0, Math.min(2, getIntent().getIntExtra("index", 0))));
    }

    private void select(final int status) {
        shown = status;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTypeface(null, i == status ? Typeface.BOLD : Typeface.NORMAL);
        }
        rows.showText("加载中");
        SDKManager.get().getZbMyTaskList(1, String.valueOf(status), new SDKManager.ZbMyTaskCallback() {
            @Override
            public void onMyTasksLoaded(ZbMyTaskInfo info) {
                // Example: the user taps auditing, then complete before the first reply arrives.
                // shown is now 1, so the status-0 reply returns here and cannot overwrite the
                // complete list.
                if (status != shown) {
                    return;
                }
                // A reply that arrived but is not a success shows its message. A null reply falls
                // through and is shown with null lines.
                if (info != null && !info.isSuccess()) {
                    rows.showText(info.getMsg());
                    return;
                }
                List<String> lines = null;
                if (info != null) {
                    lines = new ArrayList<>();
                    for (ZbMyTaskInfo.MyTask myTask : info.getZbMyTaskData()) {
                        // A task entry with no task object still gets a row: an empty title plus
                        // its user amount.
                        lines.add((myTask.task == null ? "" : myTask.task.title) + "  ¥" + myTask.user_amount);
                    }
                }
                rows.show(lines);
            }
        });
    }
}
