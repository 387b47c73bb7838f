package com.yj.zbsdk.module.zb;

import android.os.Bundle;

import com.yj.zbsdk.R;
import com.yj.zbsdk.module.ZB_BaseActivity;

/**
 * Hosts the ZB task list; a task opens its details (through the fragment).
 */
public class ZB_TaskHomeActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "任务大厅";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.zb_content, ZB_TaskHomeFragment.newInstance(null))
                    .commit();
        }
    }
}
