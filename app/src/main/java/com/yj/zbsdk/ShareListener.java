/*
 * Callback interface with one no-argument hook, invoked after a share.
 */
package com.yj.zbsdk;

public interface ShareListener {
    /**
     * 分享回调
     */
    void onShare();
}
