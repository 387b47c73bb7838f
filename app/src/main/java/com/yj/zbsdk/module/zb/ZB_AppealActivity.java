/*
 * Lists the user's appeals by handing a GET request for the appeal-list URL to the base showList,
 * together with the title and reason field names.
 */
package com.yj.zbsdk.module.zb;

import android.os.Bundle;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.module.ZB_BaseActivity;
import com.yj.zbsdk.net.Logger;

/**
 * The user's appeals.
 */
public class ZB_AppealActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "我的申诉";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(Logger.get(ApiUrls.getAppealListUrl()), "title", "reason");
    }
}
