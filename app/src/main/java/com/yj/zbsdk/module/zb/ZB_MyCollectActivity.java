package com.yj.zbsdk.module.zb;

import android.os.Bundle;

import com.yj.zbsdk.module.ZB_BaseActivity;

import java.util.ArrayList;

/**
 * The tasks the user collected; the SDK has no source for them, so the list is empty.
 */
public class ZB_MyCollectActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "我的收藏";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addList(null).show(new ArrayList<String>());
    }
}
