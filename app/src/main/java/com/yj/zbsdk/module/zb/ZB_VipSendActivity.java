/*
 * Loads the VIP plans with a GET, lists each by name, days and price, and shows whether the user
 * is already a VIP. Tapping a row stores its position. The buy button posts the selected plan's id
 * to create an order, shows the order number as unpaid, and hands the order JSON to
 * SDKManager.payListener. The pay result updates the status text on the UI thread and is forwarded
 * to SDKManager.payResultListener when one is set. The plans, selected and result fields are
 * shared by the row click, the load reply and buy.
 */
package com.yj.zbsdk.module.zb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yj.zbsdk.ApiUrls;
import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.dialog.PayDialog;
import com.yj.zbsdk.module.TextRowAdapter;
import com.yj.zbsdk.module.ZB_BaseActivity;
import com.yj.zbsdk.net.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The VIP offer: plans (a row selects one), a buy button (order -> SDKManager.payListener, whose result also goes
 * to SDKManager.payResultListener), the VIP or pay state.
 */
public class ZB_VipSendActivity extends ZB_BaseActivity {

    private TextRowAdapter rows;
    private TextView result;
    /**
     * Null until the plan list has loaded; buy returns early while it is null.
     */
    private JSONArray plans;
    /**
     * Row index into plans. It starts at 0, so buying without tapping a row uses the first plan.
     */
    private int selected;

    public static void start(Context context) {
        Intent intent = new Intent(context, ZB_VipSendActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "赠送会员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rows = addList(new TextRowAdapter.OnRowClick() {
            @Override
            public void onRowClick(int position) {
                selected = position;
                // The row position indexes plans directly, so the rows must keep the order of the
                // plan array.
                result.setText("已选择 " + plans.optJSONObject(position).optString("name"));
            }
        });
        Button buy = add(new Button(this));
        buy.setText("立即开通");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buy();
            }
        });
        result = add(new TextView(this));
        call(Logger.get(ApiUrls.getVipBuyViewUrl()), rows, new OnData() {
            @Override
            public void onData(JSONObject reply) throws Exception {
                JSONObject data = reply.getJSONObject("data");
                plans = data.getJSONArray("list");
                rows.show(rows(plans, "name", "days", "price"));
                result.setText(data.optBoolean("is_vip") ? "会员剩余" + data.optInt("vip_days") + "天" : "当前不是会员");
            }
        });
    }

    private void buy() {
        if (plans == null) {
            return;
        }
        String vipId = plans.optJSONObject(selected).optString("id");
        call(Logger.post(ApiUrls.getCreateOrderUrl()).param("vip_id", vipId), rows, new OnData() {
            @Override
            public void onData(JSONObject reply) throws Exception {
                JSONObject order = reply.getJSONObject("data");
                final String orderNo = order.optString("order_no");
                result.setText(orderNo + " 未支付");
                PayDialog.PayListener pay = SDKManager.get().payListener;
                if (pay != null) {
                    // The whole order object is passed as JSON text, and the payment itself
                    // happens in the host's listener. With no listener set, nothing more happens
                    // and the order stays shown as unpaid.
                    pay.onPay(order.toString(), new PayDialog.PayResultListener() {
                        @Override
                        public void onPayResult(final boolean paid) {
                            // Only the text change is posted to the UI thread. The forward to
                            // payResultListener runs on whatever thread delivered the result.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    result.setText(orderNo + (paid ? " 已支付" : " 未支付"));
                                }
                            });
                            PayDialog.PayResultListener told = SDKManager.get().payResultListener;
                            if (told != null) {
                                told.onPayResult(paid);
                            }
                        }
                    });
                }
            }
        });
    }
}
