/*
 * Loads one task from the "id" and "source" extras. The rows list title, type and duration,
 * non-VIP and VIP price, the remaining count and the description; a null reply shows a failure
 * text instead.
 */
package com.yj.zbsdk.module.zb;

import android.os.Bundle;

import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsInfo;
import com.yj.zbsdk.module.TextRowAdapter;
import com.yj.zbsdk.module.ZB_BaseActivity;

import java.util.Arrays;

/**
 * One ZB task; extras "id" (task id) and "source".
 */
public class ZB_TaskDetailsActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "任务详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextRowAdapter rows = addList(null);
        SDKManager.get().getZbTaskDetails(extraId(), false, extraSource(), new SDKManager.ZbTaskDetailsCallback() {
            @Override
            public void onTaskDetailsLoaded(ZbTaskDetailsInfo info) {
                if (info == null) {
                    rows.showText("任务加载失败");
                    return;
                }
                ZbTaskDetailsInfo.Data details = info.getZbTaskDetailsData();
                // In the concatenated rows, a null field appears as the word null.
                rows.show(Arrays.asList(details.title, details.type_name + "  " + details.duration, "¥" + details.no_vip_price + "  会员¥" + details.vip_price,
                        "剩余" + details.balance_count + "份", details.description));
            }
        });
    }
}
