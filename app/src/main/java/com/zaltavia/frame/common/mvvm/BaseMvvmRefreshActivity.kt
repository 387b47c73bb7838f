package com.zaltavia.frame.common.mvvm

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A list screen: one view model, one adapter and a pull-to-refresh layout. V stays a type
 * parameter only; the layout is set with setContentView (no data-binding compiler here).
 */
abstract class BaseMvvmRefreshActivity<V : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    val context: Context
        get() = this

    val activityViewModel: VM by lazy { ViewModelProvider(this, viewModelFactory()).get(viewModelClass()) }

    val quickAdapter: BaseQuickAdapter<*, *> by lazy { createAdapter() }

    /** Ends the pull-to-refresh state of the screen's refresh layout. */
    val refreshView: SmartRefreshLayout by lazy { refreshLayout() }

    abstract fun layoutId(): Int
    abstract fun initView()
    abstract fun initListener()
    abstract fun initData()
    abstract fun refreshLayout(): SmartRefreshLayout
    abstract fun viewModelClass(): Class<VM>
    abstract fun viewModelFactory(): ViewModelProvider.Factory
    abstract fun getEmptyLayoutId(): Int
    abstract fun createAdapter(): BaseQuickAdapter<*, *>
    abstract fun isLoadMoreEnabled(): Boolean

    /** Loads the list: once after creation and again on each pull. */
    abstract fun lazyLoad()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        if (getEmptyLayoutId() != 0) {
            quickAdapter.setEmptyView(getEmptyLayoutId())
        }
        refreshLayout().setEnableLoadMore(isLoadMoreEnabled())
        refreshLayout().setOnRefreshListener {
            lazyLoad()
            // A load that never answers must not leave the spinner turning.
            it.finishRefresh(REFRESH_TIMEOUT_MS)
        }
        refreshLayout().setOnLoadMoreListener {
            lazyLoad()
            it.finishLoadMore(REFRESH_TIMEOUT_MS)
        }
        initView()
        initListener()
        initData()
        lazyLoad()
    }

    /** Shows [list]: replaces the rows when [refresh] is true, else appends them. */
    @Suppress("UNCHECKED_CAST")
    fun setTaskListData(list: List<Any>?, refresh: Boolean) {
        val adapter = quickAdapter as BaseQuickAdapter<Any, *>
        if (refresh) {
            adapter.setList(list)
        } else if (list != null) {
            adapter.addData(list)
        }
        refreshView.finishRefresh()
        refreshView.finishLoadMore()
    }

    /** BRVAH 3.0.14 has isUseEmpty as a property; the screens call setUseEmpty. */
    protected fun BaseQuickAdapter<*, *>.setUseEmpty(use: Boolean) {
        isUseEmpty = use
    }

    companion object {
        private const val REFRESH_TIMEOUT_MS = 8000
    }
}
