/*
 * Shows a list of search tasks and walks a fixed chain of view-model events on every resume. User
 * base info leads to VIP info, which installs the item click handler and asks for apply status.
 * Apply status stores the current task id and requests page 1 of the task list. When a task's id
 * matches that stored id, the task is taken out of the list and shown as an "in progress" header.
 * On the last page, sample tasks from ApiDataHelper are fetched as well. The loading view, retry
 * button and list are toggled so that retry shows only when the adapter holds no items.
 */
package com.zaltavia.module_findyr

import android.annotation.SuppressLint
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fendasz.moku.planet.entity.ApiDataCallBack
import com.fendasz.moku.planet.helper.ApiDataHelper
import com.fendasz.moku.planet.helper.MokuHelper
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yj.zbsdk.SDKManager
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.bean.ZbASOTaskInfoData
import com.zaltavia.frame.api.bean.ZbTaskApplyStatusData
import com.zaltavia.frame.api.bean.ZbUserVipInfoData
import com.zaltavia.frame.common.manager.AppManager
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshActivity
import com.zaltavia.module_common.config.AppConfig
import com.zaltavia.module_findyr.adapter.SearchTask2Adapter
import com.zaltavia.module_findyr.decoration.FindyrSearchItemDecoration
import com.zaltavia.module_findyr.mvvm.factory.HomeModelFactory
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeZbASOViewModel
import com.zaltavia.module_findyr.widget.AuditStatusNewDialog
import com.zaltavia.module_findyr.widget.MoguTipsDialog
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.StatusBarUtils
import com.zaltavia.utils.Utils
import com.zaltavia.utils.picture.GlideEngine
import kotlinx.android.synthetic.main.activity_search_task2.*
import kotlinx.android.synthetic.main.item_zb_task_list.view.*
import java.math.BigDecimal

/**
 * Registers this screen under this path so it can be opened through ARouter navigation.
 */
@Route(path = "/moduleCoreFindyr/SearchTask2Activity", name = "搜索任务2主页面")
class SearchTask2Activity : BaseMvvmRefreshActivity<ViewDataBinding, HomeZbASOViewModel>() {

    /**
     * These values live in the companion, so they are shared across instances and outlive any
     * single screen.
     */
    companion object {
        //是否是vip
        var userVip: Boolean = false
        /**
         * Overwritten with the totalPage of each task-list event.
         */
        var totalPage: Int = 1
        /**
         * Written by the apply-status observer before each task-list request, then compared with
         * every task id to choose the header.
         */
        var taskId: String = ""

        fun isVip() = userVip

        fun getCurrentTaskId() = taskId
    }

    override fun layoutId() = R.layout.activity_search_task2

    override fun initListener() {

    }

    override fun initView() {
        StatusBarUtils.transparencyBar(this, true)
        mRecylerview.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecylerview.addItemDecoration(
            FindyrSearchItemDecoration(
                DensityUtils.dp2px(8F)
            )
        )
        mRecylerview.adapter = quickAdapter
        // Turns off the adapter's own empty view, so the empty state is shown only through the
        // retry button and the hidden list.
        quickAdapter.setUseEmpty(false)

        iv_back.setOnClickListener {
            finish()
        }

        tv_my_order.setOnClickListener {
            AuditStatusNewDialog()
                .show(this)
        }

        // Retry requests page 1 of the task list directly and skips the user-info and VIP steps,
        // so it reuses the taskId and click handler from the last full round.
        btn_retry.setOnClickListener {
            view_init_loading.visibility = View.VISIBLE
            btn_retry.visibility = View.GONE
            mRecylerview.visibility = View.GONE
            activityViewModel.page = 1
            activityViewModel.requestTaskList()

        }
    }

    override fun initData() {
        // Each task-list event rebuilds the list and the optional header from scratch.
        activityViewModel.taskInfoEvent().observe(this,
            Observer<ZbASOTaskInfoData> {
                view_init_loading.visibility = View.GONE
                totalPage = it.totalPage
                val tasks = it.data
                // Below the last page, only view-model tasks are shown. For example, currentPage 1
                // of totalPage 3 takes this branch, while 3 of 3 takes the else branch, which also
                // loads sample tasks.
                if (it.currentPage < it!!.totalPage){
                    btn_retry.visibility = View.GONE
                    mRecylerview.visibility = View.VISIBLE
                    var headerShown = false
                    //当前申请的任务作为头部显示
                    for (task in tasks!!) {
                        if (task.id==SearchTask2Activity.taskId){
                            headerShown = true
                            // The break right after remove ends the loop before the iterator
                            // advances again. Continuing to iterate after removing from tasks would
                            // throw ConcurrentModificationException.
                            tasks.remove(task)
                            // The list is passed after the removal, so the header task does not
                            // also appear as a normal row.
                            setTaskListData(tasks, true)
                            val headView = layoutInflater.inflate(R.layout.item_zb_task_list, mRecylerview, false);
                            // The icon URL is built by putting a fixed host in front of task.icon.
                            GlideEngine
                                .createGlideEngine()!!.loadImage(
                                    context,
                                    "http://assets.example" + task.icon,
                                    headView.item_img_head
                                )
                            headView.tv_title!!.text = task.title
                            headView.item_type_name!!.text = "搜索"
                            headView.item_app_name!!.text = task.market_name
                            headView.item_balance_count!!.text = task.balance_count
                            // The header shows the in-progress label instead of either price
                            // block.
                            headView.tvTaskIng.visibility = View.VISIBLE
                            headView.ll_price.visibility = View.GONE
                            headView.ll_vip_price.visibility = View.GONE

                            // Tapping the header opens the task's detail through the SDK with the
                            // same arguments the ASO list rows use.
                            headView.setOnClickListener {
                                SDKManager.get().getAsoHomeTaskDetails(task.id,0)
                            }
                            // Clearing headers first keeps repeated events from stacking several
                            // headers.
                            quickAdapter.removeAllHeaderView()
                            quickAdapter.addHeaderView(headView);
                            this.quickAdapter.notifyDataSetChanged();
                            break
                        }
                    }
                    // When no task matches taskId, the full list is shown and any header from an
                    // earlier event is removed.
                    if (!headerShown){
                        quickAdapter.removeAllHeaderView()
                        // it.data is the same list as tasks, and nothing was removed from it in
                        // this case.
                        setTaskListData(it.data, true)
                    }
                }else{

                    btn_retry.visibility = View.GONE
                    mRecylerview.visibility = View.VISIBLE

                    var headerShown = false
                    //当前申请的任务作为头部显示
                    for (task in tasks!!) {
                        if (task.id==SearchTask2Activity.taskId){
                            headerShown = true
                            tasks.remove(task)
                            setTaskListData(tasks, true)
                            val headView = layoutInflater.inflate(R.layout.item_zb_task_list, mRecylerview, false);
                            GlideEngine
                                .createGlideEngine()!!.loadImage(
                                    context,
                                    "http://assets.example" + task.icon,
                                    headView.item_img_head
                                )
                            headView.tv_title!!.text = task.title
                            headView.item_type_name!!.text = "搜索"
                            headView.item_app_name!!.text = task.market_name
                            headView.item_balance_count!!.text = task.balance_count
                            headView.tvTaskIng.visibility = View.VISIBLE
                            headView.ll_price.visibility = View.GONE
                            headView.ll_vip_price.visibility = View.GONE

                            headView.setOnClickListener {
                                SDKManager.get().getAsoHomeTaskDetails(task.id,0)
                            }
                            quickAdapter.removeAllHeaderView()
                            quickAdapter.addHeaderView(headView);
                            this.quickAdapter.notifyDataSetChanged();
                            break
                        }
                    }

                    if (!headerShown){
                        quickAdapter.removeAllHeaderView()
                        setTaskListData(it.data, true)
                    }

                    // Only on the last page are sample tasks fetched, and they are added after the
                    // view-model tasks have been set.
                    loadTaskList()
                }
            })
        activityViewModel.userInfoEvent()
            .observe(this,
                Observer<UserBaseInfoRsp.BusData> {
                    loadUserInfo(it.id.toString(), AppConfig.getAppType())
                })

        activityViewModel.vipInfoEvent()
            .observe(this,
                Observer<ZbUserVipInfoData> {
                    // Stored in the companion so isVip() reports the latest value.
                    userVip = it.is_user_vip
                    // The listener is installed again on each VIP event and replaces the previous
                    // one. It handles two row types: sample tasks and ASO task data.
                    quickAdapter.setOnItemClickListener { adapter, view, position ->
                        if (adapter.data[position] is ClientSampleTaskData) {
                            val item: ClientSampleTaskData =
                                adapter.data[position] as ClientSampleTaskData
                            val showMoney: BigDecimal = item.showMoney
                            // vipMoney is twice showMoney minus 0.1. For example, showMoney 1.50
                            // gives vipMoney 2.90 and saveMoney 1.40.
                            val vipMoney =
                                showMoney
                                    .multiply(BigDecimal("2"))
                                    .subtract(
                                        BigDecimal("0.1")
                                    )
                            val saveMoney = vipMoney.subtract(showMoney)
                            // VIP users first see a dialog comparing the two amounts, and the
                            // detail screen opens from its callback. Other users go straight to
                            // the detail screen.
                            if (userVip) {
                                MoguTipsDialog
                                    .show(
                                        this@SearchTask2Activity,
                                        vipMoney.toString(),
                                        showMoney.toString(),
                                        saveMoney.toString(),
                                        object : MoguTipsDialog.OnClick {
                                            override fun onclick() {
                                                // The detail screen is started from whichever
                                                // activity AppManager reports as current, and the
                                                // item is read again from adapter.data at click
                                                // time.
                                                MokuHelper.startMokuDetailActivity(
                                                    AppManager.getInstance().currentActivity(),
                                                    (adapter.data[position] as ClientSampleTaskData).getTaskDataId()
                                                )
                                            }
                                        })
                            } else {
                                MokuHelper.startMokuDetailActivity(
                                    AppManager.getInstance().currentActivity(),
                                    item.getTaskDataId()
                                )
                            }
                        } else if (adapter.data[position] is ZbASOTaskInfoData.Data) {
                            SDKManager.get().getAsoHomeTaskDetails((adapter.data[position] as ZbASOTaskInfoData.Data).id,0);
                        }
                    }
                    // Asking for apply status here keeps the order fixed: the VIP flag and click
                    // handler are set before the task list is requested.
                    activityViewModel.requestTaskApplyStatus(1)
                })

        activityViewModel.applyStatusEvent()
            .observe(this, Observer<ZbTaskApplyStatusData> {
                // taskId must be set before requestTaskList, because the task-list observer reads
                // it to pick the header.
                SearchTask2Activity.taskId = it.task_id
                activityViewModel.page = 1
                activityViewModel.requestTaskList()
            })
    }

    /**
     * Every return to the screen shows the loading view and restarts the whole chain from user
     * info.
     */
    override fun onResume() {
        super.onResume()
        view_init_loading.visibility = View.VISIBLE
        btn_retry.visibility = View.GONE
        mRecylerview.visibility = View.GONE
        reloadTasks()
    }

    /**
     * Starts the chain; the userInfo observer continues it with the VIP request.
     */
    fun reloadTasks() {
        activityViewModel.requestUserBaseInfo()
    }

    /**
     * Asks for VIP info, which triggers the vipInfo observer when the response arrives.
     */
    fun loadUserInfo(app_user_id: String, type: Int) {
        activityViewModel.requestUserVipInfo(app_user_id, type)
    }

    /**
     * Kept in a field so onDestroy can close its disposables.
     */
    var apiHelper: ApiDataHelper? = null

    @SuppressLint("CheckResult")
    fun loadTaskList() {
        try {
            apiHelper = ApiDataHelper.getInstance(Utils.getAppContext())
            // The callbacks change views directly.
            apiHelper?.getTaskList(Utils.getAppContext(), object : ApiDataCallBack<List<ClientSampleTaskData>> {
                override fun success(type: Int, list: List<ClientSampleTaskData>) {
                    // A non-empty result is handed to setTaskListData with false, while the
                    // view-model tasks were passed with true.
                    if (list.isNotEmpty()) {
                        btn_retry.visibility = View.GONE
                        mRecylerview.visibility = View.VISIBLE
                        setTaskListData(list, false)
                    } else {
                        // An empty result ends the refresh. Retry appears only if the adapter has
                        // no items, and otherwise the tasks already shown stay visible.
                        refreshView.finishRefresh()
                        if (quickAdapter.data.size == 0) {
                            view_init_loading.visibility = View.GONE
                            btn_retry.visibility = View.VISIBLE
                            mRecylerview.visibility = View.GONE
                        } else {
                            view_init_loading.visibility = View.GONE
                            btn_retry.visibility = View.GONE
                            mRecylerview.visibility = View.VISIBLE
                        }
                    }
                }

                override fun error(
                    errorCode: Int,
                    errorMessage: String?
                ) {
                    // A failed fetch uses the same fallback as an empty result: retry only when
                    // the adapter is empty.
                    refreshView.finishRefresh()
                    if (quickAdapter.data.size == 0) {
                        view_init_loading.visibility = View.GONE
                        btn_retry.visibility = View.VISIBLE
                        mRecylerview.visibility = View.GONE
                    } else {
                        view_init_loading.visibility = View.GONE
                        btn_retry.visibility = View.GONE
                        mRecylerview.visibility = View.VISIBLE
                    }
                }
            })
        } catch (e: Exception) {
            // An exception while creating the helper or starting the request falls back the same
            // way as an error callback.
            refreshView.finishRefresh()
            if (quickAdapter.data.size == 0) {
                view_init_loading.visibility = View.GONE
                btn_retry.visibility = View.VISIBLE
                mRecylerview.visibility = View.GONE
            } else {
                view_init_loading.visibility = View.GONE
                btn_retry.visibility = View.GONE
                mRecylerview.visibility = View.VISIBLE
            }
        }
    }

    var taskList: ArrayList<ZbASOTaskInfoData> = ArrayList()

    var sampleTasks: List<ClientSampleTaskData> = ArrayList()

    override fun onDestroy() {
        super.onDestroy()
        // Closes the helper's disposables only if loadTaskList created one.
        if (apiHelper != null) {
            apiHelper!!.closeDisposable()
        }
    }

    /**
     * Hands the SmartRefreshLayout to the base class.
     */
    override fun refreshLayout(): SmartRefreshLayout {
        return refresh
    }

    override fun viewModelClass(): Class<HomeZbASOViewModel> {
        return HomeZbASOViewModel::class.java
    }

    override fun getEmptyLayoutId(): Int {
        return 0
    }

    override fun viewModelFactory(): ViewModelProvider.Factory {
        // The factory result is asserted non-null, so a null from getInstance throws here.
        return HomeModelFactory.getInstance(application)!!
    }

    /**
     * Starts with an empty list of Any, so the adapter can hold both ClientSampleTaskData and
     * ZbASOTaskInfoData.Data rows.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *> {
        return SearchTask2Adapter(
            ArrayList<Any>()
        )
    }

    /**
     * Load-more is off, so pages are requested only by setting page 1 in the retry and
     * apply-status paths.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun lazyLoad() {
    }
}
