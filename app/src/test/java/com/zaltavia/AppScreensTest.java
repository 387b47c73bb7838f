/*
 * Robolectric tests of the host app's screens, reached from a MainActivity built for each test,
 * and of its Retrofit API interfaces. The class starts its server once through Host. Some tests
 * point RetrofitManager at a MockWebServer by changing the RetrofitManager.SERVER_SETTING system
 * property, and they restore the previous value in finally. next() builds the oldest activity that
 * has been started, and open clicks a MainActivity button and then calls next(). texts flattens
 * the text views of an activity or a dialog into one string. pull starts a refresh or a load-more
 * on the SmartRefreshLayout, with the main looper idled before and after. The tall screen
 * qualifier gives the lists room to lay out the rows the tests click, since
 * findViewHolderForAdapterPosition returns null for rows that are not laid out.
 */
package com.zaltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zaltavia.frame.api.RetrofitManager;
import com.zaltavia.module_common.config.AppConfig;
import com.zaltavia.module_common.manager.XwUtilsManager;
import com.zaltavia.module_e_commerce.widget.TaoCommandDialog;
import com.zaltavia.module_findyr.SearchTask2Activity;
import com.zaltavia.module_findyr.api.FindyrApi;
import com.zaltavia.module_findyr.api.SignedBody;
import com.zaltavia.module_task.api.TaskApi;
import com.zaltavia.stub.server.StandInServer;
import com.zaltavia.utils.coder.MD5Coder;

import io.reactivex.Observable;
import kotlin.Pair;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import testing.Host;
import testing.HostApp;

/** The app's screens, opened from MainActivity, and its API calls, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h3000dp")
public class AppScreensTest {
    private static StandInServer server;
    /**
     * JUnit creates a new test instance for each test, so every test gets its own MainActivity,
     * already created, started and resumed. Its lists begin loading on their own, as the ZB home
     * test shows.
     */
    private final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class and shared by every test. The search test calls
        // makeMember on it, which changes the data later screens load.
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        Host.stopServer();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static Activity next() throws Exception {
        // Waits with peek and then consumes with getNextStartedActivity, so each call takes one
        // queued intent, the oldest.
        Host.until(() -> app().peekNextStartedActivity() != null);
        Intent i = app().getNextStartedActivity();
        // setup creates, starts and resumes the activity with the started intent, so the activity
        // can read its extras.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private Activity open(int button) throws Exception {
        main.findViewById(button).performClick();
        return next();
    }

    private static String texts(Object screen) {
        List<String> t = new ArrayList<>();
        // A dialog's texts are read from its own window, not from the activity that is behind it.
        AppStartTest.collectTexts(screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView()
                : ((Activity) screen).getWindow().getDecorView(), t);
        // List.toString joins the texts with ", " inside brackets. That is why expected fragments
        // such as "剩余 , 8, 进行中" contain the comma-space separators.
        return t.toString();
    }

    private View view(String name, int tab) {
        // Looks up ids by name with a one-based suffix; for example view("fl", 0) finds id fl1 and
        // view("tv", 4) finds id tv5.
        return main.findViewById(main.getResources().getIdentifier(name + (tab + 1), "id", main.getPackageName()));
    }

    private void pull(boolean refresh) {
        SmartRefreshLayout layout = main.findViewById(R.id.refresh);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The assertion requires that the layout accepted the call. The idling before lets an
        // earlier refresh settle, and the idling after lets this one run.
        assertTrue(refresh ? layout.autoRefresh() : layout.autoLoadMore());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void leagueTasksShowAdsAndOpenTheTaskLists() throws Exception {
        Activity league = open(R.id.btn_league);
        league.findViewById(R.id.iv1).performClick();
        assertTrue(texts(next()).contains("多多任务"));
        league.findViewById(R.id.iv2).performClick();
        // Without READ_PHONE_STATE, the click requests permission with request code 100.
        assertEquals(100, shadowOf(league).getLastRequestedPermission().requestCode);
        // Drops one queued started activity, so that the next() below returns the activity opened
        // by the second click.
        app().getNextStartedActivity();
        app().grantPermissions(Manifest.permission.READ_PHONE_STATE);
        league.findViewById(R.id.iv2).performClick();
        assertTrue(texts(next()).contains("激励视频"));
        league.findViewById(R.id.iv3).performClick();
        Activity zql = next();
        league.findViewById(R.id.iv4).performClick();
        Activity demo = next();
        // Both screens load in the background, so a single wait covers both of them.
        Host.until(() -> texts(zql).contains("下载注册领红包  +1.50元") && texts(demo).contains("示例游戏冲级  +3.00元"));
        league.findViewById(R.id.iv_back).performClick();
        // The back button finishes the league screen.
        assertTrue(league.isFinishing());
    }

    @Test
    public void searchTasksShowTheAppliedTaskAsHeaderThenMokuSamples() throws Exception {
        SearchTask2Activity s = (SearchTask2Activity) open(R.id.btn_search);
        BaseQuickAdapter<?, ?> a = s.getQuickAdapter();
        // Five entries must be loaded, and the task with id 201 is not among them at first.
        Host.until(() -> a.getData().size() == 5);
        assertFalse(a.getData().toString().contains("id=201"));
        // The applied task is shown as a header row above the list entries.
        assertTrue(texts(s).contains("我的订单, 搜索下载示例阅读, 搜索, 示例应用商店, 剩余 , 8, 进行中, 搜索下载示例天气"));
        assertTrue(texts(s).contains("蘑菇试玩：星球消除, 搜索, 注册并玩到第3关, 剩余 , 35, 1.50, 元, 会员 , 2.90元"));

        // Retry shows the initial loading view first; the list becomes visible again once the five
        // entries have reloaded.
        s.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.view_init_loading).getVisibility());
        Host.until(() -> s.findViewById(R.id.mRecylerview).isShown() && a.getData().size() == 5);
        ((RecyclerView) s.findViewById(R.id.mRecylerview)).findViewHolderForAdapterPosition(3).itemView.performClick();
        // For a user who is not a member, the row opens the details directly, with no dialog shown
        // first.
        assertTrue(texts(next()).contains("任务 id: 9001"));
        assertEquals(null, ShadowDialog.getLatestDialog());
        // With the task id set to "0", a retry loads the id 201 entry into the data and adds no
        // header.
        SearchTask2Activity.Companion.setTaskId("0");
        s.findViewById(R.id.btn_retry).performClick();
        Host.until(() -> a.getData().toString().contains("id=201"));
        assertEquals(0, a.getHeaderLayoutCount());

        // Makes user 100 a member for this app type. The new search screen then shows only the
        // member price, and the row click shows a dialog first: 2.90 − 1.50 = 1.40 extra.
        server.makeMember("100", AppConfig.INSTANCE.getAppType());
        SearchTask2Activity member = (SearchTask2Activity) open(R.id.btn_search);
        Host.until(() -> texts(member).contains("注册并玩到第3关, 剩余 , 35, 会员 , 2.90"));
        ((RecyclerView) member.findViewById(R.id.mRecylerview)).findViewHolderForAdapterPosition(3).itemView.performClick();
        AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(tips).contains("完成任务可得 2.90 元（普通用户 1.50 元），会员多赚 1.40 元"));
        // The dialog's positive button continues to the same details screen, task 9001.
        tips.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(texts(next()).contains("任务 id: 9001"));
    }

    @Test
    public void myOrdersListTheAuditOrdersByStatus() throws Exception {
        // My orders opens as a dialog, not an activity, so the latest dialog is read instead of
        // calling next().
        open(R.id.btn_search).findViewById(R.id.tv_my_order).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Host.until(() -> texts(d).contains("蘑菇试玩示例游戏, 试玩, 审核中, +, 1.20元") && texts(d).contains("芋玩示例棋牌")
                && texts(d).contains("新用户注册体验"));
        // The first list shows only the orders with the first status and no passed entries.
        assertFalse(texts(d).contains("已通过, +"));
        d.findViewById(R.id.btn_failed).performClick();
        // The failed button replaces the first list with failed orders, and none of the
        // first-status entries remain.
        Host.until(() -> texts(d).contains("芋玩示例问卷") && texts(d).contains("短视频点赞评论, 点赞, 未通过, +, 0.30元"));
        assertFalse(texts(d).contains("审核中, +"));
    }

    @Test
    public void zbHomeMarksTheAppliedTaskAndARowOpensItsDetails() throws Exception {
        // MainActivity loads the ZB home by itself. The applied task's row shows its status text
        // where the other rows show a price.
        Host.until(() -> texts(main).contains("新用户注册体验, 注册, 用时10分钟, 剩余 , 5, 进行中"));
        assertTrue(texts(main).contains("下载注册领红包, 下载, 用时5分钟, 剩余 , 12, 1.50, 元, 会员 , 2.90元"));
        // A load-more adds a further row at the end of the list.
        pull(false);
        Host.until(() -> texts(main).contains("注册绑卡领红包"));
        // The storage permission is granted before the click. The click then starts the details
        // activity with the extra id "101".
        app().grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((RecyclerView) main.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity details = next();
        assertEquals("101", details.getIntent().getSerializableExtra("id"));
        Host.until(() -> texts(details).contains("下载应用并注册账号，截图提交。"));
    }

    @Test
    public void unknownUserGetsTheServersErrorAndAnEmptyList() {
        // A second MainActivity built with user id 999 gets the server's 401 message as a toast
        // and an empty list. The property is cleared in finally so that other tests use the
        // default user.
        System.setProperty("zaltavia.user_id", "999");
        try {
            Activity other = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.until(() -> "not logged in or bad sign (401)".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, ((RecyclerView) other.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        } finally {
            System.clearProperty("zaltavia.user_id");
        }
    }

    @Test
    public void dyTabsShowTheirPagesAndColourTheirLabels() {
        main.findViewById(R.id.btn_dy).performClick();
        Host.until(() -> main.findViewById(R.id.viewpager) != null);
        ViewPager pager = main.findViewById(R.id.viewpager);
        String[] pages = {"tj", "kz", "yz", "sy", "new"};
        // Tabs are clicked from the last one down to the first, so each click after the first
        // moves the pager off the tab clicked before it.
        for (int t = 4; t >= 0; t--) {
            view("fl", t).performClick();
            Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(t);
            Host.until(page::isResumed);
            assertEquals(t, pager.getCurrentItem());
            // Each page's "param" argument names its tab; for example tab 2 has "yz".
            assertEquals(pages[t], page.requireArguments().getString("param"));
            for (int o = 0; o < 5; o++) {
                // For each label index o, the orange colour and the indicator icon appear only on
                // the selected tab.
                assertEquals(o == t, ((TextView) view("tv", o)).getCurrentTextColor() == main.getColor(R.color.game_text_orange));
                assertEquals(o == t, view("iv", o).isShown());
            }
        }
    }

    @Test
    public void xwListsLoadRefreshAndOpenTheAdPage() throws Exception {
        // The arrays are matched by index: each button has its expected row text and the ad text
        // its last row opens.
        int[] buttons = {R.id.btn_xw_maz, R.id.btn_xw_kz};
        String[] rows = {"闲玩示例消除, +6.50元", "闲玩快赚示例, +0.80元"};
        String[] ads = {"adid: 7002", "adid: 8001"};
        String standIn = System.getProperty(RetrofitManager.SERVER_SETTING);
        // One empty reply is queued for each loop pass, for the one refresh that goes to this
        // server.
        MockWebServer empty = new MockWebServer();
        empty.enqueue(new MockResponse().setBody("{\"items\":[],\"list\":[]}"));
        empty.enqueue(new MockResponse().setBody("{\"items\":[],\"list\":[]}"));
        try {
            for (int k = 0; k < 2; k++) {
                main.findViewById(buttons[k]).performClick();
                String row = rows[k];
                Host.until(() -> texts(main).contains(row));
                RecyclerView list = main.findViewById(R.id.mRecyclerView);
                ((BaseQuickAdapter<?, ?>) list.getAdapter()).setList(null);
                Host.until(() -> !texts(main).contains(row));
                pull(true);
                Host.until(() -> texts(main).contains(row));
                // This refresh goes to the empty server. The rows must still be there afterwards,
                // so an empty reply does not wipe the list.
                System.setProperty(RetrofitManager.SERVER_SETTING, empty.url("").toString());
                pull(true);
                // The previous server setting is restored only after the refresh has ended, so the
                // empty server receives exactly this request.
                Host.until(() -> !((SmartRefreshLayout) main.findViewById(R.id.refresh)).isRefreshing());
                System.setProperty(RetrofitManager.SERVER_SETTING, standIn);
                assertTrue(texts(main).contains(row));
                HttpUrl sent = empty.takeRequest().getRequestUrl();
                String signed = "";
                // The six query values are concatenated in this fixed order; the app secret is
                // appended, and the result of MD5Coder.encode must equal the keycode parameter.
                for (String q : new String[]{"appid", "deviceid", "msaoaid", "androidosv", "ptype", "appsign"}) {
                    signed += sent.queryParameter(q);
                }
                assertEquals(MD5Coder.INSTANCE.encode(signed + XwUtilsManager.INSTANCE.getXwAppSecret()), sent.queryParameter("keycode"));
                // The last row opens the ad page, which must show this button's adid.
                list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
                assertTrue(texts(next()).contains(ads[k]));
            }
        } finally {
            System.setProperty(RetrofitManager.SERVER_SETTING, standIn);
            empty.shutdown();
        }
    }

    @Test
    public void taoCommandDialogShows() {
        TaoCommandDialog.INSTANCE.show(main);
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains("淘口令"));
    }

    @Test
    public void everyCallBuildsItsRequestAndParsesItsReply() throws Exception {
        String standIn = System.getProperty(RetrofitManager.SERVER_SETTING);
        MockWebServer recorder = new MockWebServer();
        // Every request is forwarded to the class's server with the same path, the sign header and
        // the body, if it has one, and that server's reply is returned. The recorder therefore
        // logs exactly what the client sent, while the replies stay real.
        recorder.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                Request.Builder b = new Request.Builder().url(standIn + r.getPath())
                        .header("sign", "" + r.getHeader("sign"));
                if (r.getBodySize() > 0) {
                    b.post(RequestBody.create(null, r.getBody().clone().readByteArray()));
                }
                try (Response res = new OkHttpClient().newCall(b.build()).execute()) {
                    return new MockResponse().setBody(res.body().string());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        });
        System.setProperty(RetrofitManager.SERVER_SETTING, recorder.url("").toString());
        try {
            Retrofit retrofit = RetrofitManager.Companion.getInstance().getRetrofit();
            for (Class<?> api : new Class<?>[]{FindyrApi.class, TaskApi.class}) {
                for (Method m : api.getDeclaredMethods()) {
                    // A new body with page 1 is built for each method, so each call gets its own
                    // body and sign.
                    SignedBody body = new SignedBody(new Pair<>("page", 1));
                    Annotation[][] params = m.getParameterAnnotations();
                    Object[] args = new Object[params.length];
                    String sign = null;
                    for (int i = 0; i < args.length; i++) {
                        // Only each parameter's first annotation is read: @Body gets the body and
                        // @Header gets the sign, which is then remembered. Other int parameters
                        // get 2 and all other parameters get "7".
                        Annotation a = params[i][0];
                        args[i] = a instanceof Body ? body.getBody() : a instanceof Header ? (sign = body.getSign())
                                : m.getParameterTypes()[i] == int.class ? (Object) 2 : "7";
                    }
                    String reply = "" + ((Observable<?>) m.invoke(retrofit.create(api), args)).blockingFirst();
                    // The reply is the first emitted item as text; it must carry code=200 or an
                    // adid and no field that is null.
                    assertTrue(reply, reply.matches(".*(code=200|adid=).*") && !reply.contains("=null"));

                    RecordedRequest r = recorder.takeRequest();
                    GET get = m.getAnnotation(GET.class);
                    String url = get != null ? get.value() : m.getAnnotation(POST.class).value();
                    // The annotation's path must end with the path that was actually requested.
                    assertTrue(url, url.endsWith(r.getRequestUrl().encodedPath()));
                    for (int i = 0; i < args.length; i++) {
                        if (params[i][0] instanceof Query) {
                            String name = ((Query) params[i][0]).value();
                            // Each @Query parameter must arrive with the value it was given, "2"
                            // or "7".
                            assertEquals("" + args[i], r.getRequestUrl().queryParameter(name));
                        }
                    }
                    String sent = r.getBody().readUtf8();
                    // GET calls send no body; POST calls send the JSON with user id 100 and page
                    // 1.
                    assertEquals(get != null ? "" : "{\"app_user_id\":\"100\",\"page\":1}", sent);
                    // If the method has a @Header parameter, the sign header must equal
                    // AppConfig.sign of the body that was sent; otherwise no sign header is sent.
                    assertEquals(sign == null ? null : AppConfig.INSTANCE.sign(sent), r.getHeader("sign"));
                }
            }
        } finally {
            System.setProperty(RetrofitManager.SERVER_SETTING, standIn);
            recorder.shutdown();
        }
    }
}
