/*
 * A chain step that passes only when the previous step passed and the configured NetworkChecker
 * reports the device online. When offline, it shows an error toast.
 */
package com.yj.zbsdk.task;

import com.yj.zbsdk.net.HttpClient;
import com.yj.zbsdk.util.ToastManager;

/**
 * Passes when the previous step passed and the device is online.
 */
public class NetworkCheckTask extends TaskAction<Boolean, Boolean> {
    @Override
    protected Boolean execute(Boolean input, Boolean state, TaskContext context, StepReporter<Boolean, Boolean> reporter) {
        // A null input counts as a failed previous step.
        if (!Boolean.TRUE.equals(input)) {
            return false;
        }
        if (!HttpClient.getConfig().getNetwork().isAvailable()) {
            ToastManager.getInstance().showError("网络不可用，请检查网络");
            return false;
        }
        return true;
    }
}
