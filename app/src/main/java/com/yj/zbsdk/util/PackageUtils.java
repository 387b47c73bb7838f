/*
 * Queries and launches packages through ContextUtils's context. isAppRunning first scans running
 * processes and, only when that finds nothing, replays the last ten minutes of usage events, which
 * needs the usage-access check. launchAppStore and install start activities from an application
 * context, so they add FLAG_ACTIVITY_NEW_TASK and report any failure as false instead of throwing.
 */
package com.yj.zbsdk.util;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Package queries and the store/installer intents used by the ASO and CPA flows.
 */
public final class PackageUtils {

    /** How far back usage events are read to find the app in the foreground. */
    private static final long RECENT_EVENTS_MS = 10 * 60 * 1000L;

    private PackageUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean hasUsageAccessPermission() {
        Context context = ContextUtils.getContext();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // From API 29 unsafeCheckOpNoThrow replaces checkOpNoThrow; both return the app-op mode
        // for this app's uid and package without throwing.
        int mode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                : appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // MODE_DEFAULT means the op defers to the permission grant, so the permission check
        // decides.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0: only whether the package resolves matters; NameNotFoundException means
            // false.
            ContextUtils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True when the package has a running process, or its latest recent usage event is a resume.
     */
    public static boolean isAppRunning(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        Context context = ContextUtils.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android releases this list covers only the caller's own processes, which is
        // why the usage-event check below follows.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches the process name or any package loaded into that process.
                if (packageName.equals(process.processName)
                        || (process.pkgList != null && Arrays.asList(process.pkgList).contains(packageName))) {
                    return true;
                }
            }
        }
        // Without usage access the event query can't be used, so the answer is false.
        if (!hasUsageAccessPermission()) {
            return false;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm == null ? null : usm.queryEvents(now - RECENT_EVENTS_MS, now);
        if (events == null) {
            return false;
        }
        boolean foreground = false;
        UsageEvents.Event event = new UsageEvents.Event();
        // Events come in time order, so the package's last resume or pause decides: RESUMED then
        // PAUSED gives false, PAUSED then RESUMED gives true. Other event types leave the flag
        // unchanged, and no event for the package in the window gives false.
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (packageName.equals(event.getPackageName())) {
                if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                    foreground = true;
                } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED) {
                    foreground = false;
                }
            }
        }
        return foreground;
    }

    /**
     * Opens the store's search for keywords, or else the store's launcher screen.
     */
    public static boolean launchAppStore(String storePackage, String keywords) {
        Context context = ContextUtils.getContext();
        PackageManager pm = context.getPackageManager();
        // A null keyword becomes an empty query; Uri.encode escapes it, so "a b" becomes "a%20b".
        // setPackage pins the search to the given store.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=" + Uri.encode(keywords == null ? "" : keywords))).setPackage(storePackage);
        // When the store can't handle a market search, its launcher intent is used instead; that
        // is null when the store isn't installed or has no launcher activity.
        if (intent.resolveActivity(pm) == null) {
            intent = pm.getLaunchIntentForPackage(storePackage);
        }
        if (intent == null) {
            return false;
        }
        // Required because the context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Hands the APK to the system installer; false when no installer could be started.
     */
    public static boolean install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any exception from startActivity, such as no activity handling the APK type, returns
        // false.
        try {
            ContextUtils.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
