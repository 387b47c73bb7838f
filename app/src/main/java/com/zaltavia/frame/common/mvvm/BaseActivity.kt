package com.zaltavia.frame.common.mvvm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zaltavia.frame.api.http.TokenManager

/**
 * Sets the layout, then runs initStatusBar, initListener and initData in that order.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    abstract fun initListener()

    abstract fun initData()

    open fun initStatusBar() {}

    /** A screen that needs a signed-in user closes at once when no user id is set. */
    open fun isLoginRequired(): Boolean = false

    open fun getTitleText(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isLoginRequired() && TokenManager.getUseID().isEmpty()) {
            finish()
            return
        }
        title = getTitleText()
        setContentView(getLayoutId())
        initStatusBar()
        initListener()
        initData()
    }
}
