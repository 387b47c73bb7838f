// Stand-in for the Moku offer-wall SDK (not served by any registry): its task list. The tasks are
// read from sample_tasks.json shipped beside this stand-in and delivered on the main thread.
package com.fendasz.moku.planet.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fendasz.moku.planet.entity.ApiDataCallBack;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ApiDataHelper {
    private static final String TASKS = "/com/fendasz/moku/planet/sample_tasks.json";
    private static ApiDataHelper instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ApiDataHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ApiDataHelper();
        }
        return instance;
    }

    /** Delivers the sample tasks to {@code callBack} (type 0), or error(-1, reason). */
    public void getTaskList(Context context, final ApiDataCallBack<List<ClientSampleTaskData>> callBack) {
        try (InputStream in = ApiDataHelper.class.getResourceAsStream(TASKS)) {
            final List<ClientSampleTaskData> tasks = new Gson().fromJson(
                    new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<ClientSampleTaskData>>() { }.getType());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.success(0, tasks);
                }
            });
        } catch (final Exception e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.error(-1, String.valueOf(e.getMessage()));
                }
            });
        }
    }

    /** Drops the replies not yet delivered. */
    public void closeDisposable() {
        handler.removeCallbacksAndMessages(null);
    }
}
