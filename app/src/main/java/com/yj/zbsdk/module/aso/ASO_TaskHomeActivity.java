package com.yj.zbsdk.module.aso;

import android.os.Bundle;

import com.yj.zbsdk.R;
import com.yj.zbsdk.module.ZB_BaseActivity;
import com.yj.zbsdk.module.aso.fragment.ASO_TaskHomeFragment;

/**
 * Hosts the ASO task list; a task opens its details (after the usage-access check, through the fragment).
 */
public class ASO_TaskHomeActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "ASO任务";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.zb_content, ASO_TaskHomeFragment.newInstance(null))
                    .commit();
        }
    }
}
