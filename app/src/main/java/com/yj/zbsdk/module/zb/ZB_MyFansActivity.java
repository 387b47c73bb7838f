/*
 * Lists the user's fans by handing a GET request for the fans URL to the base showList, with the
 * name field.
 */
package com.yj.zbsdk.module.zb;

import android.os.Bundle;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.module.ZB_BaseActivity;
import com.yj.zbsdk.net.Logger;

/**
 * The user's fans.
 */
public class ZB_MyFansActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "我的粉丝";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(Logger.get(ApiUrls.getFansUrl()), "name");
    }
}
