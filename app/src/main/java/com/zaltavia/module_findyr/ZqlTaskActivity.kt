/*
 * Shows the first page of a task search as plain text rows. initData runs once on creation and
 * sends one request. Its reply fills the ListView, or shows the BaseObserver toast on failure.
 */
package com.zaltavia.module_findyr

import android.widget.ArrayAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_findyr.api.FindyrApi
import com.zaltavia.module_findyr.api.SignedBody
import com.zaltavia.module_findyr.data.ZqlSearchData
import kotlinx.android.synthetic.main.activity_task_lines.*

/**
 * The tasks of the task search, one line each.
 */
@Route(path = "/moduleCoreFindyr/ZqlTaskActivity", name = "搜索任务页面")
class ZqlTaskActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_task_lines

    override fun getTitleText(): String = "搜索任务"

    override fun initListener() {}

    override fun initData() {
        tv_title.text = getTitleText()
        // SignedBody adds app_user_id, so the JSON sent holds app_user_id, keywords "" and page 1;
        // only its body is passed here.
        RetrofitManager.getInstance().getRetrofit().create(FindyrApi::class.java)
            .searchTask(SignedBody("keywords" to "", "page" to 1).body)
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<ZqlSearchData>>() {
                override fun onNext(t: RespDTO<ZqlSearchData>) {
                    // t.data.list is mapped without a null check, so the reply must carry a list;
                    // each row shows title and "+price元".
                    lv_lines.adapter = ArrayAdapter(this@ZqlTaskActivity, android.R.layout.simple_list_item_1,
                        t.data.list.map { "${it.title}  +${it.price}元" })
                }
            })
    }
}
