/*
 * One page of the task pager: a refreshable list whose type is chosen by the "param" string passed
 * in through newInstance. initView reads that argument into type and sets up the RecyclerView (8dp
 * item decoration, LinearLayoutManager, adapter with no empty view). It then creates a TaskApi
 * service from RetrofitManager's Retrofit instance. It uses the same TaskGameViewModel and factory
 * as DyTaskFragment.
 */
package com.zaltavia.module_task.fragment

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.common.mvvm.BaseMvvmRefreshFragment
import com.zaltavia.module_task.R
import com.zaltavia.module_task.adapter.DyGametaskAdapter
import com.zaltavia.module_task.api.TaskApi
import com.zaltavia.module_task.decoration.TaskGameItemDecoration
import com.zaltavia.module_task.mvvm.factory.TaskModelFactory
import com.zaltavia.module_task.mvvm.viewmodel.TaskGameViewModel
import com.zaltavia.utils.DensityUtils
import kotlinx.android.synthetic.main.activity_dy_task_list.*
import kotlin.jvm.JvmStatic

class DyTaskListFragment : BaseMvvmRefreshFragment<ViewDataBinding, TaskGameViewModel>() {
    override fun getViewModelFactory(): ViewModelProvider.Factory {
        return TaskModelFactory.getInstance(requireActivity().application)!!
    }

    override fun getViewModelClass(): Class<TaskGameViewModel> {
        return TaskGameViewModel::class.java
    }

    override fun getLayoutId(): Int = R.layout.activity_dy_task_list
    override fun getContentLayoutId(): Int = 0

    override fun initEvent() {

    }

    override fun initListener() {

    }

    /**
     * Returns the SmartRefreshLayout with the id refresh from activity_dy_task_list.
     */
    override fun getRefreshLayout(): SmartRefreshLayout {
        return refresh
    }

    /**
     * The "0" holds only until initView replaces it with the argument. When DyTaskFragment creates
     * the page, the value is then one of "tj", "kz", "yz", "sy" or "new".
     */
    var type: String = "0"
    /**
     * Stays null until initView creates it.
     */
    var service: TaskApi? = null

    override fun initData() {

    }
  override fun initView() {
        // Precondition: the fragment must be built through newInstance; without a "param"
        // argument, the !! throws a NullPointerException.
        type = arguments?.getString("param")!!
        // 8f is in dp; DensityUtils.dp2px turns it into pixels for the current screen before it
        // reaches TaskGameItemDecoration.
        mRecyclerView.addItemDecoration(
            TaskGameItemDecoration(
                DensityUtils.dp2px(
                    8f)
            )
        )
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        mRecyclerView.adapter = mAdapter
        // Turns off BaseQuickAdapter's empty view, so an empty list shows nothing instead of a
        // placeholder.
        mAdapter.setUseEmpty(false)

        service = RetrofitManager.getInstance().getRetrofit().create(TaskApi::class.java);



        when (type) {
            "tj" -> {
            }
            "kz" -> {
            }
            "yz" -> {
            }
            "sy" -> {
            }
            "new" -> {
            }
        }
    }
    /**
     * The adapter starts with an empty ArrayList, so the list shows no rows until items are added.
     */
    override fun createAdapter(): BaseQuickAdapter<*, *> {
        //初始化原始适配器
        return DyGametaskAdapter(ArrayList())
    }
    companion object {
        /**
         * The "param" key written here must match the key read in initView.
         */
        @JvmStatic
        fun newInstance(param: String) =
            DyTaskListFragment().apply {
                arguments = Bundle().apply {
                    putString("param", param)
                }
            }
    }

}
