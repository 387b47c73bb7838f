/*
 * A chain step that ignores its input and passes only when AccountManager holds a non-empty app
 * key. Otherwise it shows a toast asking the caller to set one.
 */
package com.yj.zbsdk.task;

import android.text.TextUtils;

import com.yj.zbsdk.manager.AccountManager;
import com.yj.zbsdk.util.ToastManager;

/**
 * Passes when the SDK was set up with an app key.
 */
public class PrecheckTask extends TaskAction<Boolean, Boolean> {
    @Override
    protected Boolean execute(Boolean input, Boolean state, TaskContext context, StepReporter<Boolean, Boolean> reporter) {
        if (TextUtils.isEmpty(AccountManager.getInstance().getAppKey())) {
            ToastManager.getInstance().showError("请先通过builder设置AppKey");
            return false;
        }
        return true;
    }
}
