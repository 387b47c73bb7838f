package com.yj.zbsdk.module.zb;

import android.os.Bundle;

import com.yj.zbsdk.module.ZB_BaseActivity;

import java.util.ArrayList;

/**
 * The tasks the user viewed; the SDK has no source for them, so the list is empty.
 */
public class ZB_BrowsingHistoryActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "浏览记录";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addList(null).show(new ArrayList<String>());
    }
}
