/*
 * Covers the SDK's basics from start to finish: logging in and then getting an authorized task
 * list, the request signing scheme, and parsing replies into data objects. Each test starts the
 * SDK through Host and stops it afterwards. Only the first test logs in, so the other two work
 * without a user.
 */
package com.yj.zbsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.yj.zbsdk.cpa.CpaTaskInfoImpl;
import com.yj.zbsdk.data.ZbTaskInfo;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsData;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsImpl;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskImpl;
import com.yj.zbsdk.manager.AccountManager;
import com.yj.zbsdk.util.CryptoUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import testing.Host;

/** The SDK set up by initSdk, logged in by postUserInfo, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    @Before
    public void setUp() throws Exception {
        Host.startSdk();
    }

    @After
    public void tearDown() {
        Host.stopSdk();
    }

    @Test
    public void zbTaskListCarriesTheLoginsAuthorization() {
        AtomicReference<String> login = new AtomicReference<>();
        // The login reply holds the authorization that later requests carry. Page 1 of the task
        // list then has five tasks, with 101 first.
        SDKManager.get().postUserInfo("{\"app_user_id\":\"u1\",\"name\":\"Ann\"}", login::set);
        Host.until(() -> login.get() != null);
        assertTrue(login.get().contains("authorization"));

        AtomicReference<ZbTaskInfo> list = new AtomicReference<>();
        SDKManager.get().getZbTaskList(1, "", list::set);
        Host.until(() -> list.get() != null);
        assertEquals(5, list.get().getZbTaskInfoData().size());
        assertEquals("101", list.get().getZbTaskInfoData().get(0).id);
    }

    @Test
    public void signBodyUsesTheAppKeyAndSecret() throws Exception {
        // signBody has to be reversible by CryptoUtils.decrypt with a key made of the app key's
        // first four characters followed by the secret's last four. For example, app key "abcdef"
        // with a secret ending "wxyz" gives "abcdwxyz".
        String body = TaskApi.getInstance().buildBaseParams().toString();
        String secret = AccountManager.getInstance().getSecret();
        String key = Host.APP_KEY.substring(0, 4) + secret.substring(secret.length() - 4);
        assertEquals(body, CryptoUtils.decrypt(TaskApi.getInstance().signBody(body), key));
    }

    @Test
    public void parsesNestedAndWholeReplies() throws Exception {
        // Nested objects are parsed into the task_steps fields, app_info and market_info, each
        // read from its own sub-object.
        AsoTaskDetailsData aso = new AsoTaskDetailsImpl(new JSONObject("{\"id\":\"201\",\"task_steps\":{\"keywords\":\"k\","
                + "\"app_info\":{\"package_name\":\"p\"},\"market_info\":{\"download_url\":\"/d.apk\"}}}")).getAsoTaskDetailsData();
        assertEquals("201", aso.id);
        assertEquals("p", aso.task_steps.app_info.package_name);
        assertEquals("/d.apk", aso.task_steps.market_info.download_url);
        // CPA fields are read from capitalised keys such as LockedTaskId and IsUnderway.
        CpaTaskInfoImpl cpa = new CpaTaskInfoImpl(new JSONObject("{\"Id\":3,\"LockedTaskId\":2,\"TaskName\":\"t\",\"IsUnderway\":true}"));
        assertEquals(2, cpa.getLockedTaskId());
        assertTrue(cpa.isUnderway());
        // An error reply with code 401 is not a success, yet it still yields an empty list rather
        // than null, along with a message.
        ZbMyTaskImpl mine = new ZbMyTaskImpl(new JSONObject("{\"code\":401,\"msg\":\"no\"}"));
        assertFalse(mine.isSuccess());
        assertEquals(0, mine.getZbMyTaskData().size());
        assertNotNull(mine.getMsg());
    }
}
