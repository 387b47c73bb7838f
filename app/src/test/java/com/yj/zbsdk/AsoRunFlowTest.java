/*
 * Runs the store-check action and then the install action as one chain on real task details and
 * checks what they do to the device. setUp starts the SDK, logs in user u7, waits for task 202's
 * details and wraps them as the task. run builds the chain with a reporter that records every step
 * id, every progress value and the final success flag into fields the tests poll through
 * Host.until. Each test first shapes the device: no store, a store no activity can take, or a
 * store and target installed and running. It then calls run and checks the started intents, the
 * clipboard and the recorded steps.
 */
package com.yj.zbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsInfo;
import com.yj.zbsdk.floating.AppStoreTaskInfo;
import com.yj.zbsdk.floating.AsoStepID;
import com.yj.zbsdk.floating.action.AppInstallAction;
import com.yj.zbsdk.floating.action.AppStoreCheckAction;
import com.yj.zbsdk.sync.SyncUtils;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.StepStatus;
import com.yj.zbsdk.task.TaskContext;
import com.yj.zbsdk.task.TaskManager;
import com.yj.zbsdk.task.TaskResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import testing.Host;

/** The ASO run flow: AppStoreCheckAction then AppInstallAction as one chain on a task's details. */
@RunWith(RobolectricTestRunner.class)
public class AsoRunFlowTest {
    /**
     * The third test installs and runs a store under this package name and expects it to be the
     * activity launched.
     */
    private static final String MARKET = "com.example.market";
    /**
     * Copy-on-write lists, because the reporter may add to them from the chain's thread while the
     * test thread reads them.
     */
    private final List<AsoStepID> steps = new CopyOnWriteArrayList<>();
    private final List<Integer> progress = new CopyOnWriteArrayList<>();
    /**
     * Stays null until execute runs, then holds the chain's success. Volatile so the polling test
     * thread sees the write.
     */
    private volatile Boolean ended;
    private AppStoreTaskInfo task;
    private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());

    @Before
    public void setUp() throws Exception {
        Host.startSdk();
        AtomicReference<String> login = new AtomicReference<>();
        // Login has to finish before the details request, so Host.until holds the test until the
        // callback has set a reply.
        SDKManager.get().postUserInfo("{\"app_user_id\":\"u7\"}", login::set);
        Host.until(() -> login.get() != null);
        AtomicReference<AsoTaskDetailsInfo> details = new AtomicReference<>();
        SDKManager.get().getAsoTaskDetails("202", false, 0, details::set);
        Host.until(() -> details.get() != null);
        task = new AppStoreTaskInfo(details.get().getAsoTaskDetailsData());
        SyncUtils.sync("202");
    }

    @After
    public void tearDown() {
        Host.stopSdk();
    }

    private void run() {
        // The store check runs before the install action. The reporter, added last, collects the
        // step reports, progress and final result.
        TaskManager.create("ASO_RUN", task).then(new AppStoreCheckAction()).then(new AppInstallAction())
                .then(new StepReporter<Object, Object>() {
                    @Override
                    public void execute(TaskContext context, Object input, Object output, TaskResult error, boolean success, boolean cancel) {
                        ended = success;
                    }

                    @Override
                    public void report(TaskContext context, Object input, Object output, int stepIndex, StepStatus status, int stepCount) {
                        steps.add(status.getStepId());
                    }

                    @Override
                    public void reportProgress(TaskContext context, Object input, Object output, int stepIndex, int p, long current, int stepCount) {
                        progress.add(p);
                    }
                }).build().start();
    }

    /**
     * Registers the package with Robolectric's package manager so the code under test finds it
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
    }

    @Test
    public void missingStoreIsDownloadedAndOfferedForInstall() {
        run();
        AtomicReference<Intent> installIntent = new AtomicReference<>();
        // getNextStartedActivity consumes what it returns. updateAndGet keeps the first non-null
        // intent, so later polls cannot replace it with null.
        Host.until(() -> installIntent.updateAndGet(i -> i != null ? i
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // With no store present, the run downloads the store APK into the app's cache dir and
        // starts an install intent for it.
        assertEquals("application/vnd.android.package-archive", installIntent.get().getType());
        assertTrue(installIntent.get().getData().getPath().startsWith(RuntimeEnvironment.getApplication().getCacheDir().getPath()));
        // The last progress report must be 100, and the last step recorded must be starting the
        // store's install.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertEquals(AsoStepID.START_INSTALL_APP_STORE, steps.get(steps.size() - 1));
    }

    @Test
    public void storeThatNoInstallerTakesStopsTheRunWithAnError() {
        // With checkActivities on, starting an activity that nothing resolves fails, so the
        // install intent has nowhere to go.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        run();
        Host.until(() -> steps.contains(AsoStepID.ERROR));
        // Once ERROR is recorded, the run must not also have reported the store installed.
        assertFalse(steps.contains(AsoStepID.INSTALL_APP_STORE_SUCCESS));
    }

    @Test
    public void presentStoreIsLaunchedAndTheInstalledTargetPushesItsStates() {
        // Both the store and the task's target app are installed, so the first activity started is
        // expected to be the store rather than an install.
        install(MARKET);
        install(task.getTaskDetails().task_steps.app_info.package_name);
        ComponentName storeMain = new ComponentName(MARKET, MARKET + ".Main");
        packages.addActivityIfNotPresent(storeMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter lets a main/launcher intent for the store package resolve to
        // storeMain.
        packages.addIntentFilterForActivity(storeMain, launcher);
        // A running process named after the store, for the run's check that the store is running.
        ActivityManager.RunningAppProcessInfo store = new ActivityManager.RunningAppProcessInfo(MARKET, 2, null);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(store));
        Robolectric.buildActivity(Activity.class).setup();

        run();
        Host.until(() -> ended != null);
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // The task's keywords must be on the clipboard, and the first started activity must belong
        // to the store.
        assertEquals(task.getTaskDetails().task_steps.keywords, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(MARKET, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(steps.toString(), steps.contains(AsoStepID.PUSH_APP_STORE_RUNNING_SUCCESS));
        // The last step reported must be the target-installed push, and the run must end with
        // success.
        assertEquals(AsoStepID.PUSH_TARGET_APP_INSTALLED_SUCCESS, steps.get(steps.size() - 1));
        assertTrue(ended);
    }
}
