/*
 * Posts to the trial-VIP receive URL through the base call helper. From the reply's data object it
 * lists the trial days received and the VIP days left. start opens the screen from any context.
 */
package com.yj.zbsdk.module.zb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.module.TextRowAdapter;
import com.yj.zbsdk.module.ZB_BaseActivity;
import com.yj.zbsdk.net.Logger;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Receives the trial VIP membership and shows it (or why it was refused).
 */
public class ZB_VipAcceptActivity extends ZB_BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ZB_VipAcceptActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "领取会员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextRowAdapter rows = addList(null);
        call(Logger.post(ApiUrls.getReceiveTryUseVipUrl()), rows, new OnData() {
            @Override
            public void onData(JSONObject reply) throws Exception {
                // A reply without data makes getJSONObject throw out of onData. A missing day
                // count shows as 0, because optInt defaults to 0.
                JSONObject data = reply.getJSONObject("data");
                rows.show(Arrays.asList("已领取" + data.optInt("days") + "天试用会员", "会员剩余" + data.optInt("vip_days") + "天"));
            }
        });
    }
}
