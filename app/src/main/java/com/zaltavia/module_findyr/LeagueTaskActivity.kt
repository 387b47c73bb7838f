/*
 * Hosts the league task page: BaseActivity supplies the layout id and status-bar step, and
 * initListener wires the back arrow and four image tiles to their actions. Tiles one, three and
 * four reuse shared listener objects. Tile two calls AppConfig.adShow only once the phone-state
 * permission is held.
 */
package com.zaltavia.module_findyr

import android.Manifest
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.module_common.config.AppConfig
import com.zaltavia.module_findyr.R
import com.zaltavia.utils.StatusBarUtils

import kotlinx.android.synthetic.main.activity_league_task.*

/**
 * 联盟任务
 */
@Route(path = "/moduleCoreFindyr/LeagueTaskActivity", name = "联盟任务主页面")
class LeagueTaskActivity : BaseActivity() {
    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_league_task
    }

    override fun initStatusBar() {
        StatusBarUtils.transparencyBar(this, true)
    }

    override fun initListener() {
        iv_back.setOnClickListener { this.finish() }
        iv1.setOnClickListener(Iv1ClickListener)
        // Checks READ_PHONE_STATE on every tap; when it is missing, the tap requests it under
        // request code 100 and does not call adShow from this handler.
        iv2.setOnClickListener {
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                AppConfig.adShow()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    100
                )
            }
        }
        iv3.setOnClickListener(ZqlTaskClickListener)
        iv4.setOnClickListener(DemoTaskClickListener)
    }

    override fun isLoginRequired(): Boolean {
        return false
    }

    override fun getTitleText(): String {
        return ""
    }
}
