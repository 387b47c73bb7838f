/*
 * Robolectric tests of the SDK's HTTP request builders, Logger.get and Logger.post, and of
 * Logger.Download, run against a local MockWebServer. setUp starts the server and calls initSdk
 * with an app key, and tearDown releases the SDK and shuts the server down. perform(callback) is
 * asynchronous: the callback stores its Response or Exception in result, and the test polls that
 * field with Host.until. perform() without a callback returns the Response directly. The tests
 * check query and form encoding, headers, the retry count, a failed status and download progress.
 */
package com.yj.zbsdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.yj.zbsdk.SDKManager;
import com.yj.zbsdk.net.http.Response;
import com.yj.zbsdk.net.http.ResponseCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import testing.Host;

/** The SDK's HTTP layer as initSdk sets it up, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Null until one of the two callbacks fires. It is volatile because it is written by the
     * callback and read by the Host.until polling loop.
     */
    private volatile Object result;

    private final ResponseCallback<String> callback = new ResponseCallback<String>() {
        @Override
        public void onResponse(Response<String, String> response) {
            // The success callback must be delivered on the main looper; this assertion runs
            // inside the callback itself.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            result = response;
        }

        @Override
        public void onFailure(Exception exception) {
            result = exception;
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        SDKManager.builder(RuntimeEnvironment.getApplication()).setAppKey("key1").initSdk();
    }

    @After
    public void tearDown() throws Exception {
        SDKManager.get().release();
        server.shutdown();
    }

    @Test
    public void sendsQueryFormBodyAndHeaders() throws Exception {
        // MockWebServer serves queued replies in order, so "one", "two" and "three" answer the
        // GET, the form POST and the raw POST in that order.
        server.enqueue(new MockResponse().setBody("one"));
        server.enqueue(new MockResponse().setBody("two"));
        server.enqueue(new MockResponse().setBody("three"));
        Logger.get(server.url("/list").toString()).urlParam("page", 2).urlParam("keywords", "游戏").addHeader("authorization", "tok").perform(callback);
        Host.until(() -> result != null);
        assertEquals("one", ((Response<?, ?>) result).getBody());
        RecordedRequest get = server.takeRequest();
        // The integer is sent as "2" and the keyword is percent-encoded from its UTF-8 bytes.
        assertEquals("/list?page=2&keywords=%E6%B8%B8%E6%88%8F", get.getPath());
        assertEquals("tok", get.getHeader("authorization"));

        Response<String, String> form = Logger.post(server.url("/form").toString()).param("page", 1).param("k", "v w").perform();
        assertEquals("two", form.getBody());
        // The space in "v w" is sent as %20, not '+', and the parameters keep the order in which
        // they were added.
        assertEquals("page=1&k=v%20w", server.takeRequest().getBody().readUtf8());

        // A StringRequestBody is sent unchanged, and a header added on a POST goes out just as it
        // does on a GET.
        Logger.post(server.url("/raw").toString()).body(new StringRequestBody("cipher")).addHeader("appKey", "key1").perform();
        RecordedRequest raw = server.takeRequest();
        assertEquals("cipher", raw.getBody().readUtf8());
        assertEquals("key1", raw.getHeader("appKey"));
    }

    @Test
    public void retriesThreeTimesThenFails() {
        // Four disconnects are queued: one for the first attempt and one for each of three
        // retries. The request count of 4 and a final Exception show that no fifth attempt is
        // made.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        }
        Logger.get(server.url("/down").toString()).perform(callback);
        Host.until(() -> result != null);
        assertTrue(result instanceof Exception);
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void aServerErrorIsNoSuccess() {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("oops"));
        // A 500 status does not throw on the synchronous path; the Response reports no success and
        // carries the body in getFailed.
        Response<String, String> response = Logger.get(server.url("/err").toString()).perform();
        assertFalse(response.isSuccess());
        assertTrue(response.getFailed().contains("oops"));
    }

    @Test
    public void downloadsWithProgress() throws Exception {
        // The body is 100 * 1024 = 102400 bytes, and the saved file must have exactly that length.
        byte[] bytes = new byte[100 * 1024];
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)));
        final List<Integer> progress = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // perform blocks until the file is written in the given directory and returns its path.
        String path = Logger.Download.get(server.url("/d/store.apk").toString())
                .directory(dir.getPath()).tag("t")
                .progressListener((p, current, total) -> progress.add(p))
                .perform();
        assertNotNull(path);
        assertEquals(bytes.length, new File(path).length());
        // The last progress value must be 100, and more than two reports must arrive, so progress
        // is reported along the way and not only once at the end.
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertTrue(progress.size() > 2);
    }
}
