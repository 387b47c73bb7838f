/*
 * Checks the SDK's public calls one at a time after logging in as user u9: task lists and details,
 * CPA tasks and their lock, sign-in task state changes, ad prizes, screenshots and stored refresh
 * keys. Every call answers through a callback. await and result turn that into a blocking read by
 * polling with Host.until until an AtomicReference has been set. The values asserted are the ones
 * the server answers for these ids, so a change to the server's data moves these expectations.
 */
package com.yj.zbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.yj.zbsdk.cpa.CpaTaskInfo;
import com.yj.zbsdk.data.ZbTaskInfo;
import com.yj.zbsdk.data.aso_home.AsoTaskInfo;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsInfo;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskInfo;
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsInfo;
import com.yj.zbsdk.manager.ServerConfig;
import com.yj.zbsdk.module.aso.ASO_PermissionsTipsActivity;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;
import com.yj.zbsdk.util.prefs.PreferenceStore;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import testing.Host;

/** The SDK's calls through SDKManager and TaskApi, logged in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
    @Before
    public void setUp() throws Exception {
        Host.startSdk();
        AtomicReference<String> login = new AtomicReference<>();
        SDKManager.get().postUserInfo("{\"app_user_id\":\"u9\"}", login::set);
        Host.until(() -> login.get() != null);
    }

    @After
    public void tearDown() {
        Host.stopSdk();
    }

    /**
     * Waits for a non-null value, so a callback that passes null never ends the wait. Null answers
     * have to be mapped first, as the unknown-id check in the details test does.
     */
    private static <T> T await(AtomicReference<T> ref) {
        Host.until(() -> ref.get() != null);
        return ref.get();
    }

    /**
     * ref::set serves as the BooleanCallback. The answer is then waited for and unboxed, so a call
     * that never answers leaves the test waiting.
     */
    private static boolean result(java.util.function.Consumer<SDKManager.BooleanCallback> call) {
        AtomicReference<Boolean> ref = new AtomicReference<>();
        call.accept(ref::set);
        return await(ref);
    }

    @Test
    public void malformedUserInfoStillLogsTheKnownUserIn() {
        AtomicReference<String> reply = new AtomicReference<>();
        // Unparsable JSON still gets a reply holding an authorization, because setUp has already
        // logged u9 in.
        SDKManager.get().postUserInfo("{not json", reply::set);
        assertTrue(await(reply).contains("authorization"));
    }

    @Test
    public void deviceInfoNamesTheAppAndDevice() throws Exception {
        // The token is a JSON string that equals the session id. It names the app key, the user id
        // from setUp and a non-empty device number.
        JSONObject info = new JSONObject(SDKManager.get().getToken());
        assertEquals(SDKManager.get().getSessionId(), SDKManager.get().getToken());
        assertEquals(Host.APP_KEY, info.getString("DeveloperAppKey"));
        assertEquals("u9", info.getString("DeveloperUserId"));
        assertFalse(info.getString("DeviceNo").isEmpty());
    }

    @Test
    public void zbTaskListPagesAndFilters() {
        AtomicReference<ZbTaskInfo> page2 = new AtomicReference<>();
        // Page 1 holds 101 to 105 (five tasks, as SdkTest checks), so page 2 starts at 106. A
        // keyword that no task matches gives an empty page, not an error.
        SDKManager.get().getZbTaskList(2, "", page2::set);
        assertEquals("106", await(page2).getZbTaskInfoData().get(0).id);
        AtomicReference<ZbTaskInfo> none = new AtomicReference<>();
        SDKManager.get().getZbTaskList(1, "no such task", none::set);
        assertTrue(await(none).getZbTaskInfoData().isEmpty());
    }

    @Test
    public void randomZbTaskOpensItsDetails() {
        // The random pick must open the details activity with an id between 101 and 107.
        SDKManager.get().openRandomZbTask();
        AtomicReference<Intent> started = new AtomicReference<>();
        Host.until(() -> started.updateAndGet(i -> i != null ? i
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ZB_TaskDetailsActivity.class.getName(), started.get().getComponent().getClassName());
        assertTrue(started.get().getSerializableExtra("id").toString().matches("10[1-7]"));
    }

    @Test
    public void zbTaskDetailsFollowTheirFlags() {
        AtomicReference<ZbTaskDetailsInfo> info = new AtomicReference<>();
        // Passing true returns the task after the given id, so 102 gives 103. A last argument of 1
        // still finds 101 by id. Unknown id 999 answers null, which is mapped to "none" because
        // await only ends on a non-null value.
        SDKManager.get().getZbTaskDetails("102", false, 0, info::set);
        assertEquals("关注公众号领奖励", await(info).getZbTaskDetailsData().title);
        AtomicReference<ZbTaskDetailsInfo> mine = new AtomicReference<>();
        SDKManager.get().getZbTaskDetails("101", false, 1, mine::set);
        assertEquals("下载注册领红包", await(mine).getZbTaskDetailsData().title);
        AtomicReference<ZbTaskDetailsInfo> next = new AtomicReference<>();
        SDKManager.get().getZbTaskDetails("102", true, 0, next::set);
        assertEquals("103", await(next).getZbTaskDetailsData().id);
        AtomicReference<Object> unknown = new AtomicReference<>();
        TaskApi.getInstance().fetchTaskDetails("999", false, 0, d -> unknown.set(d == null ? "none" : d));
        assertEquals("none", await(unknown));
    }

    @Test
    public void myTasksAndAsoTasks() {
        AtomicReference<ZbMyTaskInfo> passed = new AtomicReference<>();
        // Status "1" lists 101 first. The ASO list holds three tasks, and task 201's details name
        // com.example.market as the store.
        SDKManager.get().getZbMyTaskList(1, "1", passed::set);
        assertEquals("101", await(passed).getZbMyTaskData().get(0).task.id);
        AtomicReference<AsoTaskInfo> aso = new AtomicReference<>();
        SDKManager.get().getAsoTaskList(1, "", aso::set);
        assertEquals(3, await(aso).getAsoTaskInfoData().size());
        AtomicReference<AsoTaskDetailsInfo> details = new AtomicReference<>();
        SDKManager.get().getAsoTaskDetails("201", false, 0, details::set);
        assertEquals("com.example.market", await(details).getAsoTaskDetailsData().task_steps.market_info.package_name);
    }

    @Test
    public void cpaListDropsInstalledTasksNotUnderWay() {
        // With com.example.cpa1 installed, the list must begin with 302 and 303, and the first of
        // them must be marked under way.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.cpa1";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        AtomicReference<ArrayList<CpaTaskInfo>> list = new AtomicReference<>();
        TaskApi.getInstance().fetchCpaTasks(list::set);
        assertEquals(Arrays.asList(302, 303), Arrays.asList(await(list).get(0).getId(), list.get().get(1).getId()));
        assertTrue(list.get().get(0).isUnderway());
    }

    @Test
    public void cpaListThatTheServerRefusesStillAnswers() throws Exception {
        // A server that answers 500 must still produce a callback, carrying an empty list.
        MockWebServer refusing = new MockWebServer();
        refusing.enqueue(new MockResponse().setResponseCode(500));
        // The failing server's address is set before ServerConfig.release, and the next fetch is
        // expected to go there.
        System.setProperty(ServerConfig.SERVER_SETTING, refusing.url("").toString());
        ServerConfig.release();
        AtomicReference<ArrayList<CpaTaskInfo>> list = new AtomicReference<>();
        TaskApi.getInstance().fetchCpaTasks(list::set);
        assertTrue(await(list).isEmpty());
        refusing.shutdown();
    }

    /**
     * Sets the usage-stats app op for this app's uid and package, which decides whether usage
     * access counts as granted.
     */
    private static void usageAccess(int mode) {
        shadowOf((AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    @Test
    public void cpaStartAsksForUsageAccessThenOffersToGiveUpTheLock() {
        AtomicReference<ArrayList<CpaTaskInfo>> list = new AtomicReference<>();
        TaskApi.getInstance().fetchCpaTasks(list::set);
        // The task at index 2 is the one started. Index 1 is the task whose lock the negative
        // button is expected to clear below.
        CpaTaskInfo other = await(list).get(2);
        // Without usage access, confirming the dialog must lead to ASO_PermissionsTipsActivity
        // being started.
        usageAccess(AppOpsManager.MODE_IGNORED);
        SDKManager.get().startCpaTask(RuntimeEnvironment.getApplication(), other, list.get().get(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each poll consumes one started intent, so intents for other activities are skipped until
        // the tips activity appears.
        Host.until(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(ASO_PermissionsTipsActivity.class.getName());
        });

        // With access allowed, the dialog's message must name the app "体验示例购物". Its negative
        // button gives up the lock.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        SDKManager.get().startCpaTask(RuntimeEnvironment.getApplication(), other, list.get().get(1));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("体验示例购物"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Each poll fetches the list afresh and waits on it, ending once task index 1 reports a
        // locked task id of 0.
        Host.until(() -> {
            AtomicReference<ArrayList<CpaTaskInfo>> after = new AtomicReference<>();
            TaskApi.getInstance().fetchCpaTasks(after::set);
            return await(after).get(1).getLockedTaskId() == 0;
        });
    }

    @Test
    public void signInTasksStartCompleteAndCancel() {
        // Task 401 can be started and completed, and cancelling it after completion answers false.
        // Task 402 can be cancelled once started.
        assertTrue(result(cb -> TaskApi.getInstance().startTask(401, cb)));
        assertTrue(result(cb -> TaskApi.getInstance().completeTask(401, cb)));
        assertFalse(result(cb -> TaskApi.getInstance().cancelTask(401, cb)));
        assertTrue(result(cb -> TaskApi.getInstance().startTask(402, cb)));
        assertTrue(result(cb -> TaskApi.getInstance().cancelTask(402, cb)));
    }

    @Test
    public void adPrizeOnceAndScreenshots() {
        // The same ad URL pays only once: the first report answers true and the repeat answers
        // false.
        assertTrue(result(cb -> TaskApi.getInstance().reportAdUrl("http://ad.example/1", cb::onResult)));
        assertFalse(result(cb -> TaskApi.getInstance().reportAdUrl("http://ad.example/1", cb::onResult)));
        // One screenshot path submitted for 202 must answer true.
        assertTrue(result(cb -> TaskApi.getInstance().submitScreenshots(202, 1, new ArrayList<>(Arrays.asList("/s/1.png")), cb::onResult)));
    }

    @Test
    public void refreshKeysAreSaved() {
        // savePayRefreshKey stores under ZB_PAY_REFRESH_KEY. clearShareTryVipRefresh leaves an
        // empty string rather than removing the key, so the null default is not what comes back.
        SDKManager.get().savePayRefreshKey("paid-1");
        assertEquals("paid-1", PreferenceStore.getInstance().getString("ZB_PAY_REFRESH_KEY", null));
        PreferenceStore.getInstance().put("ZB_SHARE_TRY_VIP_REFRESH_KEY", "shared");
        SDKManager.get().clearShareTryVipRefresh();
        assertEquals("", PreferenceStore.getInstance().getString("ZB_SHARE_TRY_VIP_REFRESH_KEY", null));
    }
}
