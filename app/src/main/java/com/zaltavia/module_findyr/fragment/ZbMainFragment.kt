/*
 * Shows ZB tasks in a paged pull-to-refresh list. On the first resume, loadData asks which task
 * the user applied for, keeps its id in the companion for getCurrentTaskId, and loads page 1. A
 * pull-down repeats both steps and a pull-up loads the next page. A tap hands the task id to the
 * ZB SDK.
 */
package com.zaltavia.module_findyr.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.yj.zbsdk.SDKManager
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.ZbTaskApplyStatusData
import com.zaltavia.frame.api.bean.ZbTaskInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.base.LazyLoadFragment
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_findyr.R
import com.zaltavia.module_findyr.adapter.ZbMainListAdapter
import com.zaltavia.module_findyr.api.FindyrApi
import com.zaltavia.module_findyr.api.SignedBody
import com.zaltavia.module_findyr.decoration.FindyrSearchItemDecoration
import com.zaltavia.utils.DensityUtils
import kotlinx.android.synthetic.main.activity_dy_task_list.*

/**
 * The ZB home: the ZB task list page by page, the task the user applied for marked in progress.
 */
class ZbMainFragment : LazyLoadFragment() {

    // Starts empty; page 1 replaces its rows with setList and later pages append with addData.
    private val adapter = ZbMainListAdapter(arrayListOf())
    private val api = RetrofitManager.getInstance().getRetrofit().create(FindyrApi::class.java)
    // The last page that loaded; it only moves when a reply arrives, so a failed load-more retries
    // the same page.
    private var page = 1

    // currentTaskId lives in the companion, so every instance shares it and it outlives the
    // fragment.
    companion object {
        /** The id of the ZB task the user applied for; "" when none. */
        private var currentTaskId = ""

        fun getCurrentTaskId() = currentTaskId

        fun newInstance() = ZbMainFragment()
    }

    override fun getLayoutId(): Int = R.layout.activity_dy_task_list

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.addItemDecoration(FindyrSearchItemDecoration(DensityUtils.dp2px(8f)))
        mRecyclerView.adapter = adapter
        // The SDK's releaseTask chain opens the task's ZB details screen (getZbTaskDetails only
        // fetches the details into a callback).
        adapter.setOnItemClickListener { _, _, position ->
            SDKManager.get().releaseTask((adapter.data[position] as ZbTaskInfoData.Data).id, 0)
        }
        refresh.setOnRefreshListener { loadData() }
        // Asks for the page after the last loaded one, e.g. page 2 once page 1 has arrived.
        refresh.setOnLoadMoreListener { loadPage(page + 1) }
    }

    override fun loadData() {
        val signed = SignedBody("type" to 0)
        api.loadZbApplyStatusTask(signed.sign, signed.body)
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<ZbTaskApplyStatusData>>() {
                override fun onNext(t: RespDTO<ZbTaskApplyStatusData>) {
                    // This request and loadPage(1) run independently, so the id may arrive before
                    // or after the list; the redraw applies it to whatever rows exist.
                    currentTaskId = t.data.task_id
                    adapter.notifyDataSetChanged()
                }
            })
        loadPage(1)
    }

    private fun loadPage(next: Int) {
        val signed = SignedBody("page" to next, "keywords" to "")
        api.loadZbTaskUpList(signed.sign, signed.body)
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<ZbTaskInfoData>>() {
                override fun onNext(t: RespDTO<ZbTaskInfoData>) {
                    // A reply can arrive after the view is gone, when the synthetic views would be
                    // null, so it returns before touching them.
                    if (view == null) return
                    page = next
                    val tasks = t.data.data ?: emptyList()
                    if (next == 1) adapter.setList(tasks) else adapter.addData(tasks)
                    refresh.finishRefresh()
                    refresh.finishLoadMore()
                    // Load-more stays on only while pages remain: currentPage 2 of totalPage 3
                    // keeps it on, 3 of 3 turns it off.
                    refresh.setEnableLoadMore(t.data.currentPage < t.data.totalPage)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (view == null) return
                    // false marks the pull as failed and stops the spinner; page stays as it was.
                    refresh.finishRefresh(false)
                    refresh.finishLoadMore(false)
                }
            })
    }
}
