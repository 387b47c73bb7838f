/*
 * Robolectric tests that open the ZB task home, the task details and the my-orders screens through
 * SDK calls and check their texts with the Screens helpers. Each test starts the SDK through Host
 * and logs in, and tearDown stops it. A row click on the home starts the details activity, which
 * the tests pick up with an empty open call. The second test puts new rows into the home's list
 * fragment directly before clicking one. The orders test covers switching status tabs and the
 * red-dot marks on the tabs.
 */
package com.yj.zbsdk.module;

import static com.yj.zbsdk.module.Screens.click;
import static com.yj.zbsdk.module.Screens.open;
import static com.yj.zbsdk.module.Screens.shown;
import static com.yj.zbsdk.module.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.yj.zbsdk.SDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import testing.Host;

/** The ZB task home, task details and my-orders screens, opened by their SDK calls. */
@RunWith(RobolectricTestRunner.class)
public class ZbScreensTest {

    @Before
    public void setUp() throws Exception {
        Host.startSdk();
        Screens.login();
    }

    @After
    public void tearDown() {
        Host.stopSdk();
    }

    @Test
    public void taskHomeListsTheTasksAndARowOpensItsDetails() throws Exception {
        // refreshUserInfo is the SDK call that starts the task home in these tests.
        Activity home = open(() -> SDKManager.get().refreshUserInfo());
        until(home, "[下载注册领红包  ¥1.50]");
        click(home, "短视频点赞评论");
        Activity details = open(() -> { });
        until(details, "[给指定视频点赞并评论。]");
        assertTrue(shown(details).contains("[短视频点赞评论][点赞  3分钟][¥0.30  会员¥0.60]"));
    }

    @Test
    public void afterASecondLoadARowOpensTheTaskItShows() throws Exception {
        Activity home = open(() -> SDKManager.get().refreshUserInfo());
        until(home, "[下载注册领红包  ¥1.50]");
        // The home's first fragment is the task list; show replaces its rows with task 106 as a
        // second load would. The click must then open the details of that shown task, which the
        // wait checks by its description text.
        TaskListFragment list = (TaskListFragment) ((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0);
        list.show(Arrays.asList("106"), Arrays.asList("填写消费问卷  ¥1.20"));
        until(home, "[填写消费问卷  ¥1.20]");
        click(home, "填写消费问卷");
        until(open(() -> { }), "[如实填写问卷。]");
    }

    @Test
    public void unknownTaskShowsTheErrorAndNoDetails() throws Exception {
        // An unknown id still starts the details screen; it shows the load-failure text and the
        // error arrives as a toast.
        Activity details = open(() -> SDKManager.get().releaseTask("999", 0));
        until(details, "[任务加载失败]");
        assertEquals("unknown task 999", ShadowToast.getTextOfLatestToast());
        // No currency sign anywhere means that no price line was filled in.
        assertFalse(shown(details).contains("¥"));
    }

    @Test
    public void myOrdersShowOneListPerStatusAndTheRedDots() throws Exception {
        // The first list must hold the download row and not the video row; that row appears only
        // after the tab click.
        Activity orders = open(() -> SDKManager.get().openMyOrderReceiving(1));
        until(orders, "[下载注册领红包  ¥1.50]");
        assertFalse(shown(orders).contains("短视频点赞评论"));
        click(orders, "未通过");
        until(orders, "[短视频点赞评论  ¥0.30]");

        // With both flags true, the dot mark is added to the first and the last of the four tab
        // labels.
        Activity dots = open(() -> SDKManager.get().openMyOrderReceivingWithRedDot(true, true));
        until(dots, "[搜索下载示例阅读  ¥1.00]");
        assertTrue(shown(dots).contains("[审核中 ●][已完成][未通过][我的申诉 ●]"));
    }
}
