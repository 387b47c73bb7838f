/*
 * Robolectric tests that open the user screens through their SDKManager calls and wait, through
 * Screens, for the texts they show. Each test starts the SDK through Host and logs in first. The
 * VIP test sets the two payment listeners on the shared SDKManager and checks the order state
 * before and after a payer exists. The trial test opens screens one after another to show that the
 * trial grant is kept between them.
 */
package com.yj.zbsdk.module;

import static com.yj.zbsdk.module.Screens.click;
import static com.yj.zbsdk.module.Screens.open;
import static com.yj.zbsdk.module.Screens.shown;
import static com.yj.zbsdk.module.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.yj.zbsdk.SDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testing.Host;

/** The user screens (appeals, follows, fans, collect, history, VIP), opened by their SDK calls. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.startSdk();
        Screens.login();
    }

    @After
    public void tearDown() {
        // Both listeners live on the shared SDKManager, so they are cleared here to keep a test's
        // listeners out of the next test.
        SDKManager.get().payListener = null;
        SDKManager.get().payResultListener = null;
        Host.stopSdk();
    }

    @Test
    public void listsShowAppealsFollowsAndFans() throws Exception {
        until(open(() -> SDKManager.get().openAppeal()), "[我的申诉][短视频点赞评论  已按要求点赞评论，请复核]");
        until(open(() -> SDKManager.get().openMyAttention()), "[我的关注][示例雇主小王][示例雇主小李]");
        until(open(() -> SDKManager.get().openMyFans()), "[我的粉丝][示例用户小张]");
    }

    @Test
    public void collectAndHistoryAreEmpty() throws Exception {
        until(open(() -> SDKManager.get().openMyCollect()), "[我的收藏][暂无数据]");
        until(open(() -> SDKManager.get().openBrowsingHistory()), "[浏览记录][暂无数据]");
    }

    @Test
    public void vipOrderIsUnpaidWithoutBillingAndShowsThePayResult() throws Exception {
        Activity vip = open(() -> SDKManager.get().openVipSend(app));
        // The plan rows, the open button and the member status all have to be shown before any
        // click.
        until(vip, "[月卡会员  30  19.90][季卡会员  90  49.90][立即开通][当前不是会员]");
        click(vip, "季卡会员");
        // No payListener is set yet, so this first order, ZB100001, stays unpaid.
        click(vip, "立即开通");
        until(vip, "[ZB100001 未支付]");
        List<Boolean> told = new ArrayList<>();
        SDKManager.get().payResultListener = told::add;
        // The payer gets the order text and a result callback; it reports paid only when the order
        // names the selected plan. The next click therefore yields ZB100002 as paid, and
        // payResultListener receives exactly one true.
        SDKManager.get().payListener = (order, result) -> result.onPayResult(order.contains("季卡会员"));
        click(vip, "立即开通");
        until(vip, "[ZB100002 已支付]");
        assertEquals(Arrays.asList(true), told);
    }

    @Test
    public void trialVipIsReceivedOnce() throws Exception {
        until(open(() -> SDKManager.get().openVipAccept(app)), "[已领取3天试用会员][会员剩余3天]");
        // A second accept call shows the already-received text, so the trial is granted only once.
        until(open(() -> SDKManager.get().openVipAccept(app)), "[trial VIP already received]");
        // The send screen still shows the three remaining days, so the grant outlives the screens
        // that showed it.
        until(open(() -> SDKManager.get().openVipSend(app)), "[会员剩余3天]");
    }
}
