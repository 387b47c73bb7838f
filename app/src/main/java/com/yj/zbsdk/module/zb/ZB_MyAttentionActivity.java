package com.yj.zbsdk.module.zb;

import android.os.Bundle;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.module.TextRowAdapter;
import com.yj.zbsdk.module.ZB_BaseActivity;
import com.yj.zbsdk.net.Logger;

import org.json.JSONObject;

/**
 * The employers the user follows.
 */
public class ZB_MyAttentionActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "我的关注";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextRowAdapter rows = addList(null);
        call(Logger.get(ApiUrls.getFocusListUrl()), rows, new OnData() {
            @Override
            public void onData(JSONObject reply) {
                rows.show(rows(reply.optJSONArray("data"), "name"));
            }
        });
    }
}
