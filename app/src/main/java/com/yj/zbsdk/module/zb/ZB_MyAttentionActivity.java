/*
 * Lists the followed employers by handing a GET request for the focus-list URL to the base
 * showList, with the name field.
 */
package com.yj.zbsdk.module.zb;

import android.os.Bundle;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.module.ZB_BaseActivity;
import com.yj.zbsdk.net.Logger;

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
        showList(Logger.get(ApiUrls.getFocusListUrl()), "name");
    }
}
