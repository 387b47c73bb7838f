/*
 * Draws a progress box over the activity that ProcessUtils reports as current, but only once
 * enable has been called; before that, both show methods return at once. Each call stores its part
 * of the state in static fields on the main thread, then redraws the whole box from all of it. A
 * progress update therefore keeps the last step text, and a step update keeps the last progress.
 */
package com.yj.zbsdk.floating;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yj.zbsdk.util.ProcessUtils;

/**
 * Small overlay on the current activity showing the running task's step and progress.
 * The overlay is the decor-view child tagged "zb_floating": a TextView then a ProgressBar.
 */
public final class FloatingManager {

    private static final String TAG = "zb_floating";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the show methods may read it from any thread before posting; no method here
     * sets it back to false.
     */
    private static volatile boolean enabled;
    /**
     * These last* fields are written and read only inside runnables posted to MAIN, so they need
     * no locking.
     */
    private static String lastText = "";
    private static boolean lastOk = true;
    private static int lastProgress;

    private FloatingManager() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void showStep(final String message, final int stepIndex, final int stepCount, final boolean ok) {
        if (!enabled) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // stepIndex is zero-based and shown one-based; e.g. stepIndex 1, stepCount 3 and
                // message "install" show "2/3 install".
                lastText = (stepIndex + 1) + "/" + stepCount + " " + message;
                lastOk = ok;
                update();
            }
        });
    }

    /**
     * @param progress 0..100
     */
    public static void showProgress(final int progress) {
        if (!enabled) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                lastProgress = progress;
                update();
            }
        });
    }

    private static void update() {
        Activity activity = ProcessUtils.getInstance().getCurrentActivity();
        // With no usable activity the redraw is dropped, but the stored state stays and appears on
        // the next update.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        LinearLayout box = decor.findViewWithTag(TAG);
        if (box == null) {
            box = new LinearLayout(activity);
            box.setTag(TAG);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(0x99000000);
            box.setPadding(16, 8, 16, 8);
            TextView text = new TextView(activity);
            text.setTextSize(12);
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            box.addView(text);
            box.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            decor.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        TextView text = (TextView) box.getChildAt(0);
        text.setText(lastText);
        // Red text marks a step reported with ok false.
        text.setTextColor(lastOk ? Color.WHITE : Color.RED);
        ((ProgressBar) box.getChildAt(1)).setProgress(lastProgress);
    }
}
