/*
 * Acts as the host app's single entry point to the task SDK. A host calls builder(application),
 * sets options and calls initSdk() once. That call configures logging, floating views, account and
 * theme state, the image loader and the HTTP client, and only after it does get() return the
 * singleton. Many public methods then queue a TaskManager chain keyed by a TaskKeys constant,
 * running prerequisite steps such as precheck, network, login and storage permission before a
 * final step that calls TaskApi or a task-action class. Other methods open screens through
 * AppContextHolder, store preference values, or gate CPA, sign and ASO work on usage-access
 * permission with a NoticeDialog.
 */
package com.yj.zbsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yj.zbsdk.annotation.Keep;
import com.yj.zbsdk.component.ComponentInitializer;
import com.yj.zbsdk.cpa.CpaTaskInfo;
import com.yj.zbsdk.cpa.CpaTaskInfoHolder;
import com.yj.zbsdk.data.AdInfo;
import com.yj.zbsdk.data.SignTaskInfo;
import com.yj.zbsdk.data.ZbTaskInfo;
import com.yj.zbsdk.data.aso_home.AsoTaskInfo;
import com.yj.zbsdk.data.aso_home.AsoTaskInfoImpl;
import com.yj.zbsdk.data.aso_taskdetails.AsoTaskDetailsInfo;
import com.yj.zbsdk.data.zb_my_tasklist.ZbMyTaskInfo;
import com.yj.zbsdk.data.zb_taskdetails.ZbTaskDetailsInfo;
import com.yj.zbsdk.dialog.NoticeDialog;
import com.yj.zbsdk.dialog.PayDialog;
import com.yj.zbsdk.floating.FloatingManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.yj.zbsdk.manager.AccountManager;
import com.yj.zbsdk.manager.AppContextHolder;
import com.yj.zbsdk.manager.ServerConfig;
import com.yj.zbsdk.manager.ThemeStyleManager;
import com.yj.zbsdk.manager.UserIdManager;
import com.yj.zbsdk.module.ModuleListener;
import com.yj.zbsdk.net.HttpClient;
import com.yj.zbsdk.net.HttpConfig;
import com.yj.zbsdk.net.connect.a.LogInterceptor;
import com.yj.zbsdk.net.connect.a.RetryInterceptor;
import com.yj.zbsdk.net.d.a.DiskCacheStore;
import com.yj.zbsdk.net.e.ResponseConverter;
import com.yj.zbsdk.net.f.NetworkChecker;
import com.yj.zbsdk.module.aso.ASO_PermissionsTipsActivity;
import com.yj.zbsdk.module.aso.fragment.ASO_TaskHomeFragment;
import com.yj.zbsdk.module.zb.ZB_AppealActivity;
import com.yj.zbsdk.module.zb.ZB_BrowsingHistoryActivity;
import com.yj.zbsdk.module.zb.ZB_MyAttentionActivity;
import com.yj.zbsdk.module.zb.ZB_MyCollectActivity;
import com.yj.zbsdk.module.zb.ZB_MyFansActivity;
import com.yj.zbsdk.module.zb.ZB_MyOrderReceivingActivity;
import com.yj.zbsdk.module.zb.ZB_TaskDetailsActivity;
import com.yj.zbsdk.module.zb.ZB_TaskHomeFragment;
import com.yj.zbsdk.module.zb.ZB_VipAcceptActivity;
import com.yj.zbsdk.module.zb.ZB_VipSendActivity;
import com.yj.zbsdk.taskactions.AsoTaskDetailsTask;
import com.yj.zbsdk.taskactions.AsoTaskHomeTask;
import com.yj.zbsdk.taskactions.BundleStringTask;
import com.yj.zbsdk.taskactions.CpaBoostTask;
import com.yj.zbsdk.taskactions.StoragePermissionTask;
import com.yj.zbsdk.steps.TaskReleaseTask;
import com.yj.zbsdk.taskactions.ZbTaskDetailsTask;
import com.yj.zbsdk.taskactions.ZbTaskHomeTask;
import com.yj.zbsdk.task.LoginCheckTask;
import com.yj.zbsdk.task.NetworkCheckTask;
import com.yj.zbsdk.task.PrecheckTask;
import com.yj.zbsdk.task.StepReporter;
import com.yj.zbsdk.task.TaskContext;
import com.yj.zbsdk.task.TaskManager;
import com.yj.zbsdk.task.TaskResult;
import com.yj.zbsdk.util.AppInitializer;
import com.yj.zbsdk.util.LogUtils;
import com.yj.zbsdk.util.PackageUtils;
import com.yj.zbsdk.util.prefs.PreferenceStore;
import com.yj.zbsdk.util.ProcessUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade with a private constructor; the only instance comes from the holder class, and get() is
 * the sole public way to reach it.
 */
@Keep
public class SDKManager {

    /**
     * Set by initSdk and cleared by release; volatile so a get() on any thread sees the latest
     * value. It gates get() only: the singleton object is created once and survives release().
     */
    private static volatile boolean initialized = false;

    private SDKManager() {
        init();
    }


    /**
     * Returns the lazily created singleton, or throws a RuntimeException asking for installation
     * through the builder when initSdk has not run or release() has since reset the flag.
     */
    @Keep
    public static SDKManager get() {
        if (!initialized) {
            throw new RuntimeException("请先通过builder安装Sdk");
        }
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance on first access to this class, so construction is
     * lazy and happens once without explicit locking.
     */
    private static class SingletonHolder {
        private static SDKManager instance = new SDKManager();
    }

    /**
     * Listener slots the host assigns directly. They live on the singleton, so values set before
     * release() are still present after a later initSdk().
     */
    public ShareListener sdkListener;
    public ModuleListener moduleListener;
    public PayDialog.PayListener payListener;
    public PayDialog.PayResultListener payResultListener;

    private void init() {
    }

    public void onCpaTasksChanged(Context context, CpaTaskInfo currentTask, ArrayList<CpaTaskInfo> tasks) {

    }

    public void onAsoTasksChanged(Context context, AsoTaskInfo currentTask, ArrayList<AsoTaskInfo> tasks) {

    }

    public void registerCpaTaskListener(CpaTaskListCallback callback) {

    }


    /**
     * Each call creates a new Builder, and each Builder constructor registers its own lifecycle
     * callback on the application.
     */
    @Keep
    public static Builder builder(Application application) {
        return new Builder(application);
    }

    /**
     * Collects options for initSdk. Fields keep their defaults unless a setter is called: logging
     * off, floating off, theme style 0, null key, channel and theme resource.
     */
    @Keep
    public static class Builder {

        private Application application;

        private boolean loggerEnabled = false;
        private String loggerTag;
        private ThemeResource themeResource;
        private String appKey;
        private String channel;
        private int themeStyle;
        private int themeColor;

        private boolean floatingEnabled = false;

        /**
         * The default theme color is the opaque ARGB int 0xFF2088FE. The registered callback acts
         * only on resume, recording the resumed activity in ProcessUtils so later code, such as
         * the usage-access dialog in getAsoHomeTaskDetails, has a current activity to attach to.
         */
        private Builder(Application application) {
            themeColor = 0xFF2088FE;
            this.application = application;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    ProcessUtils.getInstance().setCurrentActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity,
                                                        Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }

        /**
         * Setting a tag is the only way to turn logging on. A null tag still enables logging but
         * leaves LogUtils' own tag unchanged.
         */
        public Builder setLoggerTag(String tag) {
            loggerEnabled = true;
            loggerTag = tag;
            return this;
        }


        /**
         * Package-private, so only classes in this package can supply a theme resource; otherwise
         * null is passed to ThemeManager.
         */
        Builder setThemeResource(ThemeResource themeResource) {
            this.themeResource = themeResource;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setThemeStyle(int style) {
            themeStyle = style;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /**
         * Read only by initSdk, so changing it after initialization has no effect.
         */
        public Builder setFloatingEnabled(boolean enabled) {
            floatingEnabled = enabled;
            return this;
        }

        /**
         * Runs setup at most once while the flag is set. The flag is raised before any setup step,
         * so a second call returns immediately; the steps below then run in a fixed order.
         */
        public synchronized void initSdk() {
            if (initialized) {
                return;
            }
            initialized = true;

            if (loggerEnabled) {
                LogUtils.enable();
                if (loggerTag != null) {
                    LogUtils.setTag(loggerTag);
                }
            }
            // FloatingManager is enabled only when requested; with the flag off it is not touched
            // here.
            if (floatingEnabled) {
                FloatingManager.enable();
            }
            // AppContextHolder must be initialized before the HTTP config below, because the cache
            // directory path is read from AppContextHolder.getContext().getFilesDir().
            AppInitializer.init(application);
            AppContextHolder.init(application);
            // When the setters were never called, null app key and channel are passed through as
            // is.
            AccountManager.getInstance().setAppKey(appKey);
            AccountManager.getInstance().setChannel(channel);


            ComponentInitializer.init(application);
            ThemeManager.getInstance().setTheme(themeResource);
            ThemeStyleManager.getInstance().setThemeStyle(themeStyle);
            ThemeStyleManager.getInstance().setThemeColor(themeColor);
            StorageUtils.getOwnCacheDirectory(application, "imageloader/Cache");
            // Default image display: no memory caching per request but disk caching on, the gray
            // color shown while loading and on failure, EXIF orientation applied, and the target
            // view cleared before each load so recycled views don't show stale images.
            DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.color.zb_gray)
                    .showImageOnFail(R.color.zb_gray)
                    .considerExifParams(true)
                    .resetViewBeforeLoading(true)
                    .build();

            // Loader-wide settings: decoded bitmaps are capped at 480x800 for the memory cache,
            // three worker threads, a 2 MiB (2*1024*1024 = 2097152 bytes) frequency-limited memory
            // cache, a 50 MiB disk cache with MD5-hashed file names, and LIFO queueing so the most
            // recently requested image loads first.
            ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration
                    .Builder(application)
                    .memoryCacheExtraOptions(480, 800)
                    .threadPoolSize(3)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(2 * 1024 * 1024)
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(displayImageOptions)
                    .build();
            // ImageLoader must be initialized before any screen displays an image through it.
            ImageLoader.getInstance().init(imageLoaderConfiguration);


            // Base URL and secret come from ServerConfig, with UTF-8 charset and 8-second connect
            // and read timeouts. A disk cache lives under the app files directory behind a fixed
            // password, followed by a network checker and the response converter. Two interceptors
            // are added in order: logging tagged "http", then retry constructed with 3.
            HttpClient.setConfig(HttpConfig.newBuilder()
                    .baseUrl(ServerConfig.getBaseUrl())
                    .secret(ServerConfig.getSecret())
                    .charset(Charset.forName("UTF-8"))
                    .connectTimeout(8000, TimeUnit.MILLISECONDS)
                    .readTimeout(8000, TimeUnit.MILLISECONDS)
                    .cacheStore(DiskCacheStore.newBuilder(AppContextHolder.getContext().getFilesDir().getAbsolutePath() + "/MagicCubeNetCache").
                            password("this is cache").
                            build())
                    .network(NetworkChecker.newBuilder()
                            .build())
                    .converter(new ResponseConverter())
                    .addInterceptor(new LogInterceptor("http", true))
                    .addInterceptor(new RetryInterceptor(3))
                    .build());
        }
    }

    /**
     * Receives a result string from the login check step started by postUserInfo.
     */
    public interface FinishListener {
        void onFinish(String result);
    }

    /**
     * Same as the two-argument form with no listener.
     */
    public void postUserInfo(String params) {
        postUserInfo(params, null);
    }

    /**
     * Parses params as a JSON object and copies known keys into UserIdManager and AccountManager.
     * optString yields an empty string for a missing key, so {"name":"a"} stores "a" as name and
     * empty strings for the rest. If params isn't valid JSON, the constructor throws before any
     * setter runs, nothing is stored, and the task chain still starts.
     */
    public void postUserInfo(String params, @Nullable FinishListener finishListener) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            UserIdManager.INSTANCE.setAppUserId(jsonObject.optString("app_user_id"));
            AccountManager.getInstance().setName(jsonObject.optString("name"));
            AccountManager.getInstance().setHeadImg(jsonObject.optString("head_img"));
            AccountManager.getInstance().setAndroidId(jsonObject.optString("android_id"));
            AccountManager.getInstance().setOaId(jsonObject.optString("oa_id"));
            AccountManager.getInstance().setUtdId(jsonObject.optString("utd_id"));
            AccountManager.getInstance().setZqlSaleId(jsonObject.optString("zql_saleId"));
            AccountManager.getInstance().setZqlKey(jsonObject.optString("zql_key"));
            AccountManager.getInstance().setOpenId(jsonObject.optString("openid"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Chain keyed DEFAULT_TASK_ID_POST_INFO: precheck, then a login check that receives
        // finishListener. Unlike the fetch methods, it has no network or storage-permission step.
        TaskManager.create(TaskKeys.DEFAULT_TASK_ID_POST_INFO).then(new PrecheckTask()).then(new LoginCheckTask(finishListener)).build().start();
    }

    /**
     * Returns TaskApi's device-info JSON string; getSessionId returns the result of the same call.
     */
    public String getToken() {

        return TaskApi.getInstance().buildDeviceInfoJson();
    }

    public String getSessionId() {
        return TaskApi.getInstance().buildDeviceInfoJson();

    }


    /**
     * Five-step chain: precheck, network, login, storage permission, then a reporter step. That
     * last step ignores its success, cancel and error arguments and always calls TaskApi when
     * executed; callback receives the result from TaskApi.
     */
    public void getZbMyTaskList(final int page, final String status, final ZbMyTaskCallback callback) {
        TaskManager.create(TaskKeys.GET_ZB_MY_TASK_LIST).
                then(new PrecheckTask()).
                then(new NetworkCheckTask()).
                then(new LoginCheckTask()).
                then(new StoragePermissionTask()).
                then(new StepReporter<Boolean, Boolean>() {
                    @Override
                    public void execute(TaskContext context, Boolean input, Boolean output, TaskResult error, boolean success, boolean cancel) {
                        TaskApi.getInstance().fetchMyTasks(page, status, callback);
                    }
                }).build().start();
    }

    /**
     * Same five-step chain as getZbMyTaskList under GET_ZB_TASK_DETAILS; nextTask and source are
     * forwarded unchanged to TaskApi.fetchTaskDetails.
     */
    public void getZbTaskDetails(final String taskId, final boolean nextTask, final int source, final ZbTaskDetailsCallback callback) {
        TaskManager.create(TaskKeys.GET_ZB_TASK_DETAILS).
                then(new PrecheckTask()).then(new NetworkCheckTask()).
                then(new LoginCheckTask()).
                then(new StoragePermissionTask()).
                then(new StepReporter<Boolean, Boolean>() {
                    @Override
                    public void execute(TaskContext context, Boolean input, Boolean output, TaskResult error, boolean success, boolean cancel) {
                        TaskApi.getInstance().fetchTaskDetails(taskId, nextTask, source, callback);
                    }
                }).build().start();
    }

    /**
     * ASO counterpart of getZbTaskDetails, keyed GET_ASO_TASK_DETAILS and delivered to an
     * AsoTaskDetailsCallback.
     */
    public void getAsoTaskDetails(final String taskId,
                                  final boolean nextTask, final int source, final AsoTaskDetailsCallback callback) {
        TaskManager.create(TaskKeys.GET_ASO_TASK_DETAILS).
                then(new PrecheckTask()).
                then(new NetworkCheckTask()).
                then(new LoginCheckTask()).
                then(new StoragePermissionTask()).
                then(new StepReporter<Boolean, Boolean>() {
                    @Override
                    public void execute(TaskContext context, Boolean input, Boolean output, TaskResult error, boolean success, boolean cancel) {
                        TaskApi.getInstance().fetchAsoTaskDetails(taskId, nextTask, source, callback);
                    }
                }).build().start();
    }

    /**
     * Stores the key as a preference string under ZB_PAY_REFRESH_KEY.
     */
    public void savePayRefreshKey(String payRefreshKey) {
        PreferenceStore.getInstance().
                put("ZB_PAY_REFRESH_KEY", payRefreshKey);
    }

    /**
     * Clears the value by writing an empty string under the key instead of removing it, so readers
     * see "" rather than an absent entry.
     */
    public void clearShareTryVipRefresh() {
        PreferenceStore.getInstance().
                put("ZB_SHARE_TRY_VIP_REFRESH_KEY", "");
    }

    /**
     * Keyed GET_ZB_TASK_LIST, the same key openRandomZbTask uses; page and keyword go straight to
     * TaskApi.fetchTaskList.
     */
    public void getZbTaskList(final int page, final String keyword, final ZbTaskListCallback callback) {
        TaskManager.create(TaskKeys.GET_ZB_TASK_LIST).
                then(new PrecheckTask()).then(new NetworkCheckTask()).
                then(new LoginCheckTask()).
                then(new StoragePermissionTask()).
                then(new StepReporter<Boolean, Boolean>() {
                    @Override
                    public void execute(TaskContext context, Boolean input, Boolean output, TaskResult error, boolean success, boolean cancel) {
                        TaskApi.getInstance().fetchTaskList(page,
                                keyword, callback);
                    }
                }).build().start();
    }

    /**
     * Loads the first page of the ZB task list and opens the details screen for one randomly
     * chosen entry.
     */
    public void openRandomZbTask() {
        TaskManager.create(TaskKeys.GET_ZB_TASK_LIST).
                then(new PrecheckTask()).then(new NetworkCheckTask()).
                then(new LoginCheckTask()).
                then(new StoragePermissionTask()).
                then(new StepReporter<Boolean, Boolean>() {
                    @Override
                    public void execute(TaskContext context, Boolean input, Boolean output, TaskResult error, boolean success, boolean cancel) {
                        ZbTaskListCallback callback = new ZbTaskListCallback() {
                            @Override
                            public void onLoaded(ZbTaskInfo zbTaskInfo) {
                                openRandomTask(zbTaskInfo);
                            }

                            // Picks uniformly among the loaded entries: with 5 items, nextInt(5)
                            // returns 0 to 4. A null or empty list opens nothing. The details
                            // screen gets the chosen id and a source of 0 in the bundle.
                            private void openRandomTask(ZbTaskInfo zbTaskInfo) {
                                if (zbTaskInfo.getZbTaskInfoData() != null && zbTaskInfo.getZbTaskInfoData().size() > 0) {
                                    Random random = new Random();
                                    int index = random.nextInt(zbTaskInfo.getZbTaskInfoData().size());
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("id", zbTaskInfo.getZbTaskInfoData().get(index).id);
                                    bundle.putSerializable("source", 0);
                                    AppContextHolder.startActivity(ZB_TaskDetailsActivity.class, bundle);
                                }
                            }
                        };
                        // Always requests page 1 with an empty keyword, whatever getZbTaskList
                        // was last called with.
                        TaskApi.getInstance().fetchTaskList(1, "", callback);
                    }
                }).build().start();
    }

    /**
     * ASO list counterpart of getZbTaskList, keyed GET_ASO_TASK_LIST.
     */
    public void getAsoTaskList(final int page, final String keyword, final AsoTaskListCallback callback) {
        TaskManager.create(TaskKeys.GET_ASO_TASK_LIST).
                then(new PrecheckTask()).then(new NetworkCheckTask()).
                then(new LoginCheckTask()).
                then(new StoragePermissionTask()).
                then(new StepReporter<Boolean, Boolean>() {
                    @Override
                    public void execute(TaskContext context, Boolean input, Boolean output, TaskResult error, boolean success, boolean cancel) {
                        TaskApi.getInstance().fetchAsoTaskList(page, keyword, callback);
                    }
                }).build().start();
    }


    /**
     * Delegates to the activity's own start method with the caller's context; openVipAccept works
     * the same way.
     */
    public void openVipSend(Context mContext) {
        ZB_VipSendActivity
                .start(mContext);
    }

    public void openVipAccept(Context mContext) {
        ZB_VipAcceptActivity
                .start(mContext);
    }

    /**
     * Starts the screen through AppContextHolder rather than a caller context; index is passed as
     * the "index" extra.
     */
    public void openMyOrderReceiving(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        AppContextHolder.startActivity(ZB_MyOrderReceivingActivity.class, bundle);
    }

    /**
     * Opens the same screen as openMyOrderReceiving but passes two red-dot flags instead of an
     * index, so "index" is absent from this bundle.
     */
    public void openMyOrderReceivingWithRedDot(boolean redDot, boolean redDotAppeal) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("red_dot", redDot);
        bundle.putBoolean("red_dot_appeal", redDotAppeal);
        AppContextHolder.startActivity(ZB_MyOrderReceivingActivity.class, bundle);
    }

    /**
     * These parameterless openers start their activity through AppContextHolder with no extras.
     */
    public void openAppeal() {
        AppContextHolder.startActivity(ZB_AppealActivity.class);
    }

    public void openMyCollect() {
        AppContextHolder.startActivity(ZB_MyCollectActivity.class);
    }

    public void openMyAttention() {
        AppContextHolder.startActivity(ZB_MyAttentionActivity.class);
    }

    public void openMyFans() {
        AppContextHolder.startActivity(ZB_MyFansActivity.class);
    }

    public void openBrowsingHistory() {
        AppContextHolder.startActivity(ZB_BrowsingHistoryActivity.class);
    }


    /**
     * Checks in order: usage-access permission, then whether a different task is locked, and only
     * then starts currentTask. With locked id 0, currentTask starts directly; locked 12 with
     * current id 30 shows the continue-or-abandon dialog; locked 30 with current id 30 also starts
     * currentTask.
     */
    public void startCpaTask(Context context, CpaTaskInfo currentTask, CpaTaskInfo runningTask) {
        // Without usage-access permission, shows a dialog whose confirm button opens the
        // permissions tips screen, and stops.
        if (!PackageUtils.hasUsageAccessPermission()) {
            NoticeDialog.builder(context)
                    .setTitle("温馨提示")
                    .setMessage("您的手机没有开启使用情况访问权限\n请开启后再试")
                    .setPositiveButton("现在去开启", new NoticeDialog.ConfirmListener() {
                        @Override
                        public void onClick() {
                            AppContextHolder.startActivity(ASO_PermissionsTipsActivity.class);
                        }
                    })
                    .show();
            return;
        }
        if (currentTask.getLockedTaskId() > 0 && currentTask.getLockedTaskId() != currentTask.getId()) {
            String message;
            if (runningTask != null) {
                // The alpha byte is masked off and the result is concatenated as a decimal int:
                // the default 0xFF2088FE becomes 0x2088FE, written as 2132222.
                int color = ThemeStyleManager.getInstance().getThemeColor() & 0xFFFFFF;
                message = "当前<font color=\"" + color + "\">《" + runningTask.getTaskName() + "》</font>任务正在进行中<br>是否要继续该任务？";
            } else {
                message = "已有任务正在进行中\n是否要继续该任务？";
            }

            // Copied into a local so the confirm listener can reference it; currentTask is
            // captured directly, being effectively final.
            final CpaTaskInfo info = runningTask;

            NoticeDialog.builder(context)
                    .setTitle("温馨提示")
                    .setMessage(ThemeStyleManager.formatHtml(message))
                    .setNegativeButton("放弃", new NoticeDialog.CancelListener() {

                        // Abandon starts a release chain keyed with the locked task id as a
                        // string, running a CPA boost step and then a release step.
                        @Override
                        public void onClick() {
                            TaskManager.create(TaskKeys.DEFAULT_TASK_RELEASE, String.valueOf(currentTask.getLockedTaskId()))
                                    .then(new CpaBoostTask())
                                    .then(new TaskReleaseTask())
                                    .build()
                                    .start();
                        }
                    })
                    .setPositiveButton("继续任务", new NoticeDialog.ConfirmListener() {
                        // Continue starts the running task the same way a normal start does; when
                        // no running task was passed in, this listener does nothing.
                        @Override
                        public void onClick() {
                            if (info != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", info);
                                TaskManager.create(TaskKeys.DEFAULT_TASK_ID_CPA_LIST, bundle).
                                        then(new BundleStringTask()).
                                        build().start();
                            }
                        }
                    })
                    .show();
            return;
        }
        // Normal start: currentTask goes into a bundle under "data", and BundleStringTask handles
        // it in a DEFAULT_TASK_ID_CPA_LIST chain.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", currentTask);
        TaskManager.create(TaskKeys.DEFAULT_TASK_ID_CPA_LIST, bundle).then(new BundleStringTask()).build().start();
    }


    /**
     * Applies the same usage-access gate and dialog as startCpaTask.
     */
    public void startSignTask(Context context, SignTaskInfo signTaskInfo) {
        if (!PackageUtils.hasUsageAccessPermission()) {
            NoticeDialog.builder(context)
                    .setTitle("温馨提示")
                    .setMessage("您的手机没有开启使用情况访问权限\n请开启后再试")
                    .setPositiveButton("现在去开启", new NoticeDialog.ConfirmListener() {
                        @Override
                        public void onClick() {
                            AppContextHolder.startActivity(ASO_PermissionsTipsActivity.class);
                        }
                    })
                    .show();
            return;
        }
    }


    /**
     * Linear search returning the first task whose id matches, or null. Ids of zero or below
     * return null without scanning, so id 0 never matches even if a task has id 0.
     */
    private CpaTaskInfo findCpaTaskById(int id, ArrayList<CpaTaskInfo> cpaList) {
        if (id > 0) {
            for (int i = 0; i < cpaList.size(); ++i) {
                if (cpaList.get(i).getId() == id) {
                    return cpaList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Reuses the post-info key but runs the full prerequisite chain and ends with ZbTaskHomeTask.
     */
    public void refreshUserInfo() {
        TaskManager.create(TaskKeys.DEFAULT_TASK_ID_POST_INFO).then(new PrecheckTask())
                .then(new NetworkCheckTask())
                .then(new LoginCheckTask())
                .then(new StoragePermissionTask())
                .then(new ZbTaskHomeTask())
                .build().start();
    }

    /**
     * Thin factory; the listener is handed to the fragment's newInstance.
     */
    public Fragment createZbTaskHomeFragment(ZB_TaskHomeFragment.Listener listener) {
        return ZB_TaskHomeFragment.newInstance(listener);
    }

    /**
     * Like refreshUserInfo but keyed ASO_HOME_TASK_LIST and ending with AsoTaskHomeTask.
     */
    public void loadAsoHomeTaskList() {
        TaskManager.create(TaskKeys.ASO_HOME_TASK_LIST).then(new PrecheckTask())
                .then(new NetworkCheckTask())
                .then(new LoginCheckTask())
                .then(new StoragePermissionTask())
                .then(new AsoTaskHomeTask())
                .build().start();
    }

    /**
     * ASO counterpart of createZbTaskHomeFragment.
     */
    public Fragment createAsoTaskHomeFragment(ASO_TaskHomeFragment.Listener listener) {
        return ASO_TaskHomeFragment.newInstance(listener);
    }

    /**
     * Keyed DEFAULT_TASK_RELEASE, with a ZbTaskDetailsTask built from taskId and source as the
     * final step after the prerequisite checks.
     */
    public void releaseTask(final String taskId, final int source) {
        TaskManager.create(TaskKeys.DEFAULT_TASK_RELEASE).then(new PrecheckTask())
                .then(new NetworkCheckTask())
                .then(new LoginCheckTask())
                .then(new StoragePermissionTask())
                .then(new ZbTaskDetailsTask(taskId, source)).build().start();
    }

    /**
     * Checks usage access first. The dialog attaches to the activity recorded by the Builder's
     * resume callback, so that callback must already have seen a resumed activity.
     */
    public void getAsoHomeTaskDetails(final String taskId, final int source) {
        if (!PackageUtils.hasUsageAccessPermission()) {
            NoticeDialog.builder(ProcessUtils.getInstance().getCurrentActivity())
                    .setTitle("温馨提示")
                    .setMessage("您的手机没有开启使用情况访问权限\n请开启后再试")
                    .setPositiveButton("现在去开启", new NoticeDialog.ConfirmListener() {
                        @Override
                        public void onClick() {
                            AppContextHolder.startActivity(ASO_PermissionsTipsActivity.class);
                        }
                    }).show();
            return;
        }
        // Reached only with permission granted; runs the prerequisite chain keyed
        // ASO_HOME_TASK_DETAILS, ending with AsoTaskDetailsTask.
        TaskManager.create(TaskKeys.ASO_HOME_TASK_DETAILS).then(new PrecheckTask())
                .then(new NetworkCheckTask())
                .then(new LoginCheckTask())
                .then(new StoragePermissionTask())
                .then(new AsoTaskDetailsTask(taskId, source)).build().start();
    }

    /**
     * Clears server config and task manager state and resets the flag, so get() throws until
     * initSdk runs again. A later initSdk on any Builder reruns the whole setup, including the
     * image loader and HTTP client configuration.
     */
    public void release() {
        ServerConfig.release();
        TaskManager.release();
        initialized = false;
    }


    /**
     * Delivers ad entries together with ASO and CPA task holders in one call.
     */
    public interface AdTasksCallback {
        void onAdTasks(ArrayList<AdInfo> adList, AsoTaskInfoImpl asoTaskInfo, CpaTaskInfoHolder cpaTaskInfoHolder);
    }

    public interface CpaTaskListCallback {
        void onCpaTasksLoaded(ArrayList<CpaTaskInfo> cpaTasks);
    }

    /**
     * Receives three separate sign-task lists in one call.
     */
    public interface SignTaskListCallback {
        void onSignTasksLoaded(ArrayList<SignTaskInfo> signTaskInfo, ArrayList<SignTaskInfo> signTaskInfo2, ArrayList<SignTaskInfo> signTaskInfo3);
    }

    public interface AsoTaskListCallback {
        void onAsoTaskListLoaded(AsoTaskInfo asoTaskInfo);
    }

    public interface AsoTaskDetailsCallback {
        void onAsoTaskDetailsLoaded(AsoTaskDetailsInfo asoTaskDetailsInfo);
    }

    public interface ZbTaskListCallback {
        void onLoaded(ZbTaskInfo zbTaskInfo);
    }

    public interface ZbTaskDetailsCallback {
        void onTaskDetailsLoaded(ZbTaskDetailsInfo zbTaskDetailsInfo);
    }

    public interface ZbMyTaskCallback {
        void onMyTasksLoaded(ZbMyTaskInfo myTaskInfo);
    }

    /**
     * BooleanCallback's flag is named hasTask, while BooleanResultListener reports success.
     */
    public interface BooleanCallback {
        void onResult(boolean hasTask);
    }

    public interface BooleanResultListener {
        void onResult(boolean isSuccess);
    }


}
