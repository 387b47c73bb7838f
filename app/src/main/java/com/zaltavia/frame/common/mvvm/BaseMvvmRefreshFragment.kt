package com.zaltavia.frame.common.mvvm

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A list fragment: mAdapter comes from createAdapter(); a pull on the refresh layout runs
 * initData() again.
 */
abstract class BaseMvvmRefreshFragment<V : ViewDataBinding, VM : ViewModel> : BaseMvvmFragment<V, VM>() {

    val mAdapter: BaseQuickAdapter<*, *> by lazy { createAdapter() }

    abstract fun getRefreshLayout(): SmartRefreshLayout
    abstract fun createAdapter(): BaseQuickAdapter<*, *>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getRefreshLayout().setEnableLoadMore(false)
        getRefreshLayout().setOnRefreshListener {
            initData()
            it.finishRefresh(REFRESH_TIMEOUT_MS)
        }
    }

    /** BRVAH 3.0.14 has isUseEmpty as a property; the fragments call setUseEmpty. */
    protected fun BaseQuickAdapter<*, *>.setUseEmpty(use: Boolean) {
        isUseEmpty = use
    }

    companion object {
        private const val REFRESH_TIMEOUT_MS = 1000
    }
}
