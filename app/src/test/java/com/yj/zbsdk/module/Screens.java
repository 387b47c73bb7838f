package com.yj.zbsdk.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yj.zbsdk.SDKManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import testing.Host;

/** Opens the screen an SDK call starts and reads and clicks what it shows. */
final class Screens {
    private Screens() {
    }

    static void login() {
        AtomicReference<String> reply = new AtomicReference<>();
        SDKManager.get().postUserInfo("{\"app_user_id\":\"u1\"}", reply::set);
        Host.until(() -> reply.get() != null);
    }

    /** Runs the call, then creates, starts and resumes the activity it started. */
    static Activity open(Runnable sdkCall) throws Exception {
        sdkCall.run();
        Intent[] started = new Intent[1];
        Host.until(() -> started[0] != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }

    /** Waits until the screen shows the text. */
    static void until(Activity a, String text) {
        Host.until(() -> shown(a).contains(text));
    }

    /** The texts of all the screen's TextViews (buttons, rows, floating view), each in []. */
    static String shown(Activity a) {
        StringBuilder sb = new StringBuilder();
        find(a.getWindow().getDecorView(), null, sb);
        return sb.toString();
    }

    static void click(Activity a, String text) {
        find(a.getWindow().getDecorView(), text, new StringBuilder()).performClick();
    }

    private static View find(View v, String text, StringBuilder sb) {
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            sb.append('[').append(t).append(']');
            if (text != null && t.contains(text)) {
                return v;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text, sb);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
