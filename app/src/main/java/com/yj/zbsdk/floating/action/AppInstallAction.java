/*
 * Gets the task's target app installed through the app store and reports each sub-step through the
 * StepReporter. It makes sure the store is in front, launching it with the task keywords if this
 * app is still in the foreground. It then pushes task state with SyncUtils and polls until the
 * target package appears. Between reports it calls canContinue and returns the current state when
 * that says stop. The AppStoreStepState is saved under the action name in onFinished and read back
 * by loadState. A preference keyed by task id keeps the target's lastUpdateTime so a later run can
 * skip to the installed report.
 */
package com.yj.zbsdk.floating.action;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;
import com.yj.zbsdk.floating.AsoStepID;
import com.yj.zbsdk.floating.state.AppStoreDownloadRecord;
import com.yj.zbsdk.manager.AppContextHolder;
import com.yj.zbsdk.sync.SyncUtils;
import com.yj.zbsdk.task.StepStatus;
import com.yj.zbsdk.task.TaskAction;
import com.yj.zbsdk.task.TaskContext;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.util.PackageUtils;
import com.yj.zbsdk.util.ProcessUtils;
import com.yj.zbsdk.util.prefs.PreferenceStore;

/**
 * Takes the AppStoreDownloadRecord produced by AppStoreCheckAction as input and produces an
 * AppStoreStepState whose appStoreRunning flag and task details later runs depend on.
 */
public class AppInstallAction extends TaskAction<AppStoreDownloadRecord, AppStoreStepState> {


    /**
     * Accepts only when a state from an earlier run exists with task details, the store was
     * already marked running, and the target package is installed now.
     */
    @Override
    protected boolean isValidInput(AppStoreDownloadRecord input, AppStoreStepState state) {
        return super.isValidInput(input, state)
                && state != null
                && state.getTaskDetails() != null
                && state.getAppStoreRunning()
                && PackageUtils.isInstalled(state.getTaskDetails().task_steps.app_info.package_name);
    }

    @Override
    protected AppStoreStepState execute(AppStoreDownloadRecord input, AppStoreStepState state,
                                        TaskContext context,
                                        StepReporter<AppStoreDownloadRecord, AppStoreStepState> reporter) {
        // Without task details there are no package names to work with, so null is returned
        // instead of a state.
        if (input == null || input.getTaskDetails() == null) {
            return null;
        }
        // Every canContinue check returns the state built so far, so a stopped run still hands
        // back what it has for onFinished to save.
        if (!canContinue(reporter, context, input, state)) {
            return state;
        }
        AsoTaskDetailsData detail = input.getTaskDetails();

        String packageName = detail.task_steps.app_info.package_name;
        String storePackageName = detail.task_steps.market_info.package_name;
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(
                storePackageName)) {
            return null;
        }
        // A first run has no saved state, so a fresh one is created to carry the task details.
        if (state == null) {
            state = new AppStoreStepState();
        }
        state.setTaskDetails(detail);
        // waitUntilInstalled returns at once when the package is present; otherwise it polls until
        // the package appears, the action stops, or this app comes back to the foreground. The
        // shortcut fires only if the stored time matches the current lastUpdateTime. For example,
        // a stored 1700000000000 with an unchanged package skips the whole flow, while a reinstall
        // gives a new lastUpdateTime and runs the full flow again.
        if (waitUntilInstalled(packageName) && PreferenceStore.getInstance()
                .getLong("aso_install_time_" + detail.id, -1L) == getLastUpdateTime(
                detail.task_steps.app_info.package_name)) {
            reporter.report(context, input, state, getStepIndex(),
                    StepStatus.ok(
                            String.format("%s\u5df2\u5b89\u88c5\u6210\u529f",
                                    detail.task_steps.app_info.app_name),
                            AsoStepID.TARGET_APP_INSTALLED), getStepCount());
            return state;
        }

        reporter.report(context, input, state, getStepIndex(),
                StepStatus.ok("\u6b63\u5728\u68c0\u67e5\u5e94\u7528\u5546\u57ce\u7684\u8fd0\u884c\u72b6\u51b5",
                        AsoStepID.CHECK_APP_STORE_RUNNING_CONDITION), getStepCount());
        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        // Blocks until either this app is in the foreground or the store process is running, so
        // the check below sees one of the two.
        waitForAppStore(storePackageName);
        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        // 仍停留在本应用时，主动打开应用商城
        if (ProcessUtils.isAppForeground()) {
            // This app still being in front means the store was not reached, so it is opened
            // explicitly.
            reporter.report(context, input, state, getStepIndex(),
                    StepStatus.ok("\u6b63\u5728\u6253\u5f00\u5e94\u7528\u5546\u57ce",
                            AsoStepID.LAUNCH_APP_STORE), getStepCount());
            if (!canContinue(reporter, context, input, state)) {
                return state;
            }
            // The store is opened with the task keywords, then the code polls until its process is
            // running or the action stops.
            PackageUtils.launchAppStore(storePackageName, detail.task_steps.keywords);
            waitForPackage(storePackageName);
            // isRunning is checked here rather than canContinue, so a stop ends the step without
            // another report.
            if (!isRunning()) {
                return state;
            }
        }

        reporter.report(context, input, state, getStepIndex(),
                StepStatus.ok("\u5df2\u7ecf\u8fdb\u5165\u5e94\u7528\u5546\u57ce",
                        AsoStepID.APP_STORE_RUNNING), getStepCount());
        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        // Set before the push so the pushed state and the state saved later both show the store
        // was reached; isValidInput requires this flag on later runs.
        state.setAppStoreRunning(true);
        reporter.report(context, input, state, getStepIndex(),
                StepStatus.ok("\u4efb\u52a1\u72b6\u6001\u5f00\u59cb\u66f4\u65b0",
                        AsoStepID.START_PUSH_APP_STORE_RUNNING), getStepCount());
        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        // 更新任务状态，app store运行
        if (SyncUtils.pushTaskState()) {
            reporter.report(context, input, state, getStepIndex(),
                    StepStatus.ok("\u4efb\u52a1\u72b6\u6001\u5df2\u66f4\u65b0",
                            AsoStepID.PUSH_APP_STORE_RUNNING_SUCCESS), getStepCount());
        } else {
            // A failed push is only reported here; the flow still goes on to the install check.
            reporter.report(context, input, state, getStepIndex(),
                    StepStatus.error("\u4efb\u52a1\u72b6\u6001\u66f4\u65b0\u5931\u8d25",
                            AsoStepID.PUSH_TASK_STATE_FAILURE), getStepCount());
        }
        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        reporter.report(context, input, state, getStepIndex(),
                StepStatus.ok(String.format("\u5f00\u59cb\u68c0\u67e5%s\u7684\u5b89\u88c5\u72b6\u51b5",
                        detail.task_steps.app_info.app_name),
                        AsoStepID.CHECK_TARGET_APP_INSTALL_CONDITION), getStepCount());
        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        // Stored even when the wait failed; for a missing package getLastUpdateTime gives -1.
        boolean installed = waitUntilInstalled(packageName);
        // 记录安装完成的时间
        PreferenceStore.getInstance().putLong("aso_install_time_" + detail.id,
                getLastUpdateTime(detail.task_steps.app_info.package_name));

        // Stopping during the wait ends the step without reporting an install error.
        if (!isRunning()) {
            return state;
        }

        if (!installed) {
            reporter.report(context, input, state, getStepIndex(),
                    StepStatus.error(String.format("%s\u5c1a\u672a\u5b89\u88c5",
                            detail.task_steps.app_info.app_name),
                            AsoStepID.ERROR), getStepCount());
            return state;
        }

        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        reporter.report(context, input, state, getStepIndex(),
                StepStatus.ok(
                        String.format("%s\u5df2\u5b89\u88c5\u6210\u529f",
                                detail.task_steps.app_info.app_name),
                        AsoStepID.TARGET_APP_INSTALLED), getStepCount());

        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        reporter.report(context, input, state, getStepIndex(),
                StepStatus.ok("\u6b63\u5728\u66f4\u65b0\u4efb\u52a1\u72b6\u6001",
                        AsoStepID.START_PUSH_TARGET_APP_DOWNLOAD_STEP), getStepCount());
        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        // Unlike the first push, a failure here ends the step after the error report.
        if (SyncUtils.pushTaskState()) {
            reporter.report(context, input, state, getStepIndex(),
                    StepStatus.ok("\u66f4\u65b0\u4efb\u52a1\u72b6\u6001\u6210\u529f",
                            AsoStepID.PUSH_TARGET_APP_DOWNLOAD_STEP_SUCCESS), getStepCount());
            if (!canContinue(reporter, context, input, state)) {
                return state;
            }
        } else {
            reporter.report(context, input, state, getStepIndex(),
                    StepStatus.error("\u66f4\u65b0\u4efb\u52a1\u72b6\u6001\u5931\u8d25",
                            AsoStepID.PUSH_TASK_STATE_FAILURE), getStepCount());
            if (!canContinue(reporter, context, input, state)) {
                return state;
            }
            return state;
        }

        reporter.report(context, input, state, getStepIndex(),
                StepStatus.ok("\u6b63\u5728\u66f4\u65b0\u4efb\u52a1\u72b6\u6001",
                        AsoStepID.START_PUSH_TARGET_APP_INSTALLED), getStepCount());
        if (!canContinue(reporter, context, input, state)) {
            return state;
        }

        // A failure of this last push is reported, but the state is returned the same way as on
        // success.
        if (SyncUtils.pushTaskState()) {
            reporter.report(context, input, state, getStepIndex(),
                    StepStatus
                            .ok("\u66f4\u65b0\u4efb\u52a1\u72b6\u6001\u6210\u529f",
                                    AsoStepID.PUSH_TARGET_APP_INSTALLED_SUCCESS), getStepCount());
            if (!canContinue(reporter, context, input, state)) {
                return state;
            }
        } else {
            reporter.report(context, input, state, getStepIndex(),
                    StepStatus.error("\u66f4\u65b0\u4efb\u52a1\u72b6\u6001\u5931\u8d25",
                            AsoStepID.PUSH_TASK_STATE_FAILURE), getStepCount());
            if (!canContinue(reporter, context, input, state)) {
                return state;
            }
        }

        return state;
    }

    /**
     * Runs whatever the outcome, refreshing the stored install time and saving the state so
     * loadState and isValidInput see it on the next run.
     */
    @Override
    protected void onFinished(TaskContext context, AppStoreDownloadRecord input,
                              AppStoreStepState state, boolean success) {
        if (input == null || input.getTaskDetails() == null) {
            return;
        }
        PreferenceStore.getInstance().putLong("aso_install_time_" + input.getTaskDetails().id,
                getLastUpdateTime(input.getTaskDetails().task_steps.app_info.package_name));
        getStore().edit().put(getActionName(), state).commit();
    }

    @Override
    protected AppStoreStepState loadState(TaskContext context, AppStoreDownloadRecord input) {
        return (AppStoreStepState) getStore().get(
                getActionName(), null);
    }

    /**
     * Reads the package's lastUpdateTime from PackageManager; -1 means the package was not found,
     * which never matches a real install time.
     */
    private long getLastUpdateTime(String pkgName) {
        try {
            PackageManager pm = AppContextHolder.getApplication().getPackageManager();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            return info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Polls every 200 ms. It returns true only if the package is installed and the action is still
     * running. It returns false early if this app comes back to the foreground before the install
     * finishes.
     */
    private boolean waitUntilInstalled(String packageName) {
        while (!PackageUtils.isInstalled(packageName)
                && isRunning()) {
            // wait needs the monitor of this object, so each timed wait is done inside a block
            // synchronized on it.
            synchronized (this) {
                try {
                    wait(200);
                    if (ProcessUtils.isAppForeground()) {
                        return false;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is swallowed and the loop re-checks its conditions, so only the
                    // install, a stop or the foreground check end it.
                    e.printStackTrace();
                }
            }
        }
        return isRunning();
    }

    /**
     * Returns when this app is in the foreground, the store process is running, or the action
     * stops, polling every 200 ms; the caller decides which case it was.
     */
    private void waitForAppStore(String storePackageName) {
        while (!ProcessUtils.isAppForeground()
                && !PackageUtils.isAppRunning(storePackageName)
                && isRunning()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike waitUntilInstalled, this loop has no foreground exit; only the package running or the
     * action stopping ends it.
     */
    private void waitForPackage(String packageName) {
        while (!PackageUtils.isAppRunning(packageName)
                && isRunning()) {
            synchronized (this) {
                try {
                    wait(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks the target app's package, not the store's, which AppStoreCheckAction checks instead.
     */
    @Override
    protected boolean isTargetInstalled(AppStoreStepState state) {
        if (state == null) {
            return false;
        }
        AsoTaskDetailsData detail = state.getTaskDetails();
        if (detail == null) {
            return false;
        }
        String packageName = detail.task_steps.app_info.package_name;
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return PackageUtils.isInstalled(packageName);
    }

    @Override
    protected String getActionName() {
        return "AppInstallAction";
    }
}
