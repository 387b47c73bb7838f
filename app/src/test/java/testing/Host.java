package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.yj.zbsdk.SDKManager;
import com.zaltavia.stub.server.StandInServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test helpers: the stand-in server, the SDK pointed at it, and waiting on background work. */
public final class Host {
    public static final String APP_KEY = "zbdemo0001";
    private static StandInServer server;

    private Host() {
    }

    /** Starts the stand-in server and points the SDK and the app at it. */
    public static StandInServer startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("zbsdk.server", "http://localhost:" + server.port());
        System.setProperty("zaltavia.server", "http://localhost:" + server.port());
        return server;
    }

    /** Stops the server and releases the SDK, whose settings would else outlive the test class. */
    public static void stopServer() {
        try {
            SDKManager.get().release();
        } catch (RuntimeException notSetUp) {
            // Nothing to release.
        }
        System.clearProperty("zbsdk.server");
        System.clearProperty("zaltavia.server");
        server.stop();
    }

    /** Starts the stand-in server and sets the SDK up as an app does. */
    public static void startSdk() throws Exception {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SDKManager.builder(app).setAppKey(APP_KEY).setChannel("test").initSdk();
    }

    public static void stopSdk() {
        stopServer();
    }

    /** Lets the main looper run until the condition holds (background work posts to it). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        boolean done;
        while (!(done = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done);
    }
}
