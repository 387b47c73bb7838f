package testing;

import com.yj.zbsdk.SDKManager;
import com.zaltavia.App;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

/**
 * The host's part of the app's start under Robolectric. ARouter finds its routes by scanning the
 * APK's dex, which Robolectric has not: this fills ARouter's route cache as that scan would, then
 * starts the app.
 */
public class HostApp extends App {
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";

    @Override
    public void onCreate() {
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTES + "Root$$app", ROUTES + "Providers$$app",
                        ROUTES + "Root$$arouterapi", ROUTES + "Providers$$arouterapi")))
                .putString("LAST_VERSION_NAME", "1.0")
                .putInt("LAST_VERSION_CODE", 1)
                .commit();
        // Robolectric makes an Application per test; the SDK and ARouter, set up once per process, would keep the first.
        try {
            SDKManager.get().release();
        } catch (RuntimeException notStarted) {
            // the first start in this process
        }
        super.onCreate();
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
