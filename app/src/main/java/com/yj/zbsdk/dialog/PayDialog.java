package com.yj.zbsdk.dialog;

/**
 * Payment hooks a host app sets on SDKManager; billing itself is done by the host.
 */
public final class PayDialog {

    private PayDialog() {
    }

    public interface PayListener {
        void onPay(String orderInfo, PayResultListener resultListener);
    }

    public interface PayResultListener {
        void onPayResult(boolean paid);
    }
}
