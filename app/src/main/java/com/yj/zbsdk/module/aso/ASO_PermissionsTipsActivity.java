/*
 * Shows a short explanation that store tasks need usage access, plus a button that opens the
 * system usage-access settings screen. The text and the button are placed through the base
 * activity's add helper, which returns the view it was given.
 */
package com.yj.zbsdk.module.aso;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yj.zbsdk.module.ZB_BaseActivity;

/**
 * Tells the user to allow usage access and opens the system's usage-access settings.
 */
public class ASO_PermissionsTipsActivity extends ZB_BaseActivity {

    @Override
    protected String getTitleText() {
        return "开启权限";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        add(new TextView(this)).setText("应用商店任务需要知道应用商店是否已打开，请在设置中为本应用开启“使用情况访问权限”。");
        Button open = add(new Button(this));
        open.setText("去开启");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the settings screen; nothing here checks afterwards whether access
                // was granted.
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
        });
    }
}
