/*
 * Robolectric tests that drive the ASO task screens through SDK calls and the Screens helpers.
 * Each test initialises the SDK with the floating view on, starts it through Host and logs in, and
 * tearDown stops the SDK again. The first test opens the home list, clicks a row and reads the
 * details screen that the click started. The second test denies usage-stats access on the
 * AppOpsManager shadow, so the row click shows a dialog instead. That dialog's positive button
 * opens the tips screen, whose button starts the system usage-access settings.
 */
package com.yj.zbsdk.module;

import static com.yj.zbsdk.module.Screens.click;
import static com.yj.zbsdk.module.Screens.open;
import static com.yj.zbsdk.module.Screens.shown;
import static com.yj.zbsdk.module.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.provider.Settings;

import com.yj.zbsdk.SDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.Host;

/** The ASO task home, details (with the run on the floating view) and the usage-access tips. */
@RunWith(RobolectricTestRunner.class)
public class AsoScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The floating view is enabled here; the details test relies on it when it waits for the
        // run's progress text among all the collected TextViews.
        SDKManager.builder(app).setAppKey(Host.APP_KEY).setChannel("test").setFloatingEnabled(true).initSdk();
        Host.startSdk();
        Screens.login();
    }

    @After
    public void tearDown() {
        Host.stopSdk();
    }

    @Test
    public void homeListsTheTasksAndARowShowsAndRunsTheTask() throws Exception {
        Activity home = open(() -> SDKManager.get().loadAsoHomeTaskList());
        until(home, "[搜索下载示例阅读  示例应用商店  ¥1.00]");
        click(home, "搜索下载示例天气");
        // The row click has already started the details activity, so the call is empty and open
        // only builds the activity from the queued intent.
        Activity details = open(() -> { });
        until(details, "[搜索下载示例天气][¥0.80][搜索关键词: 示例天气][应用: 示例天气][应用商店: 示例应用商店]");
        // Only this fragment is matched, so any text before or after it still satisfies the wait.
        until(details, "/2 ");
    }

    @Test
    public void withoutUsageAccessTheDialogLeadsToTheSettings() throws Exception {
        Activity home = open(() -> SDKManager.get().loadAsoHomeTaskList());
        until(home, "搜索下载示例阅读");
        // Usage-stats access is set to ignored for this app's uid and package only after the home
        // list has loaded, so the loading is unaffected and only the row click sees the denial.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        click(home, "搜索下载示例阅读");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("温馨提示", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("使用情况访问权限"));
        // open runs the button click first and then builds the activity that the click started.
        Activity tips = open(() -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertTrue(shown(tips).contains("[开启权限][应用商店任务需要知道"));
        click(tips, "去开启");
        // Only the intent's action is checked; the settings activity itself is never built.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(tips).getNextStartedActivity().getAction());
    }
}
