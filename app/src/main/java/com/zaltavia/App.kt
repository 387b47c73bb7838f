package com.zaltavia

import android.app.Application
import android.widget.ProgressBar
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.yj.zbsdk.SDKManager
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.manager.AppManager
import com.zaltavia.utils.Utils
import org.json.JSONObject

/**
 * The app's start: its context and activity stack, ARouter, its Retrofit and the task SDK,
 * which is then given the signed-in user.
 */
open class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        registerActivityLifecycleCallbacks(AppManager.getInstance())
        ARouter.init(this)
        RetrofitManager.getInstance()
        // The refresh kernel ships no header or footer; without them pull-to-refresh and load-more never start.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> object : SimpleComponent(ProgressBar(context)), RefreshHeader {} }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> object : SimpleComponent(ProgressBar(context)), RefreshFooter {} }
        SDKManager.builder(this)
            .setAppKey(Utils.getSetting("zbsdk.app_key"))
            .setChannel(CHANNEL)
            .initSdk()
        SDKManager.get().postUserInfo(JSONObject().put("app_user_id", TokenManager.getUseID()).toString())
    }

    companion object {
        private const val CHANNEL = "zaltavia"
    }
}
