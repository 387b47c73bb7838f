/*
 * Shows one of two task lists in a pull-to-refresh RecyclerView, picked by the "param" string
 * given to newInstance. initView reads that string and sets up the list. The framework then calls
 * loadData, which creates the TaskApi service, attaches the matching adapter, loads once and
 * reloads on every pull. Both requests send the same device and user fields plus an MD5 signature
 * built from them. Results run through the shared Rx transformers, and an adapter's list is
 * replaced only when the response is non-empty.
 */
package com.zaltavia.module_task.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.base.LazyLoadFragment
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_common.manager.XwUtilsManager
import com.zaltavia.module_task.R
import com.zaltavia.module_task.adapter.XwGametaskAdapter
import com.zaltavia.module_task.adapter.XwGametaskKzAdapter
import com.zaltavia.module_task.api.TaskApi
import com.zaltavia.module_task.data.XwFaskTaskData
import com.zaltavia.module_task.data.XwTaskData
import com.zaltavia.module_task.decoration.TaskGameItemDecoration
import com.zaltavia.utils.DensityUtils
import com.zaltavia.utils.DeviceIdUtils
import com.zaltavia.utils.coder.MD5Coder
import kotlinx.android.synthetic.main.activity_dy_task_list.*

class XwTaskListFragment : LazyLoadFragment() {

    // Stays null until loadData runs. Both load methods dereference it with !!, so they may only
    // be called after loadData.
    var apiService: TaskApi? = null

    private var gameTaskAdapter = XwGametaskAdapter(arrayListOf())
    private var gameTaskKzAdapter = XwGametaskKzAdapter(arrayListOf())

    var taskType = "0"

    companion object {
        @JvmStatic
        fun newInstance(param: String) =
                XwTaskListFragment().apply {
                    arguments = Bundle().apply {
                        putString("param", param)
                    }
                }
    }

    override fun initView() {
        // The !! throws if the fragment was built without the "param" argument, so instances
        // should come from newInstance.
        taskType = arguments?.getString("param")!!

        mRecyclerView.addItemDecoration(TaskGameItemDecoration(DensityUtils.dp2px(8f)))
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        gameTaskAdapter.setOnItemClickListener(XwTaskAdClickListener)
        gameTaskKzAdapter.setOnItemClickListener(XwFaskAdClickListener)
        // Only pull-to-refresh triggers reloads, because paging is switched off here.
        refresh.setEnableLoadMore(false)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_dy_task_list
    }

    override fun loadData() {
        apiService = RetrofitManager.getInstance().getRetrofit().create(TaskApi::class.java)
        // "maz" fills gameTaskAdapter from the try list with ad type "7". "kz" fills
        // gameTaskKzAdapter from the quick-earn list. Each branch also re-registers the refresh
        // listener so that a pull repeats the same request.
        when (taskType) {
            "by" -> {

            }
            "yz" -> {

            }
            "sy" -> {

            }
            "maz" -> {
                mRecyclerView.adapter = gameTaskAdapter
                loadTasks("7")
                refresh.setOnRefreshListener {
                    loadTasks("7")
                }
            }
            "kz" -> {
                mRecyclerView.adapter = gameTaskKzAdapter
                loadFaskTasks()
                refresh.setOnRefreshListener {
                    loadFaskTasks()
                }
            }
        }
    }

    fun loadTasks(adtype: String) {
        // The signature hashes the plain parameters in a fixed order: package name, device id,
        // OAID, SDK level, "2" and user id, followed by the app secret. When getDeviceId returns
        // null, toString() sends "null" and string concatenation also inserts "null", so the sent
        // value and the hashed value still agree.
        apiService!!.getTryApiList(
                "2",
                Build.VERSION.SDK_INT.toString(),
                DeviceIdUtils.getOaid() ?: "",
                XwUtilsManager.PKG_NAME,
                getDeviceId(requireContext()).toString(),
                TokenManager.getUseID(),
                MD5Coder.encode(
                        XwUtilsManager.PKG_NAME + getDeviceId(requireContext()) + (DeviceIdUtils.getOaid() ?: "") +
                                Build.VERSION.SDK_INT.toString() + "2" + TokenManager.getUseID() + XwUtilsManager.getXwAppSecret()
                ),
                2,
                adtype).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<XwTaskData>() {
                    override fun onNext(t: XwTaskData) {
                        // An empty result keeps the current list. The refresh ends either way.
                        t.items.takeIf { it.isNotEmpty() }?.let {
                            gameTaskAdapter.setList(it)
                        }
                        refresh.finishRefresh()
                    }
                })

    }

    fun loadFaskTasks() {
        // This request uses the same parameters and signature as loadTasks but omits the ad type,
        // and its result carries its rows in list instead of items.
        apiService!!.getQuickEarnList(
                "2",
                Build.VERSION.SDK_INT.toString(),
                DeviceIdUtils.getOaid() ?: "",
                XwUtilsManager.PKG_NAME,
                getDeviceId(requireContext()).toString(),
                TokenManager.getUseID(),
                MD5Coder.encode(
                        XwUtilsManager.PKG_NAME + getDeviceId(requireContext()) + (DeviceIdUtils.getOaid() ?: "") +
                                Build.VERSION.SDK_INT.toString() + "2" + TokenManager.getUseID() + XwUtilsManager.getXwAppSecret()
                ),
                2).compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
                .subscribe(object : BaseObserver<XwFaskTaskData>() {
                    override fun onNext(t: XwFaskTaskData) {
                        t.list.takeIf { it.isNotEmpty() }?.let {
                            gameTaskKzAdapter.setList(it)
                        }
                        // As in loadTasks, the spinner is stopped whether or not the list was
                        // replaced.
                        refresh.finishRefresh()
                    }
                })
    }


    // Asks TelephonyManager for the device id and returns null on any exception, so callers must
    // handle null. Both load methods pass the result through toString().
    fun getDeviceId(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var deviceId: String? = null
        try {
            tm?.also {
                deviceId = tm.deviceId
            }
        } catch (ex: Exception) {
            // Device id not readable (e.g. missing permission): fall back to null
        }
        return deviceId
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
