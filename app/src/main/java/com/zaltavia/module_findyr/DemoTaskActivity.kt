/*
 * Lists the Yuwan ad tasks as plain text rows. BaseActivity calls initData once on creation, which
 * requests the list for the current user id and fills the ListView when the reply arrives. A
 * failure only shows the BaseObserver toast.
 */
package com.zaltavia.module_findyr

import android.widget.ArrayAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.frame.common.mvvm.BaseActivity
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_common.config.AppConfig
import com.zaltavia.module_findyr.api.FindyrApi
import com.zaltavia.module_findyr.data.DemoTaskData
import com.zaltavia.utils.DeviceIdUtils
import kotlinx.android.synthetic.main.activity_task_lines.*

/**
 * The Yuwan ad tasks, one line each.
 */
@Route(path = "/moduleCoreFindyr/DemoTaskActivity", name = "试玩任务页面")
class DemoTaskActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_task_lines

    override fun getTitleText(): String = "试玩任务"

    override fun initListener() {}

    override fun initData() {
        tv_title.text = getTitleText()
        val userId = TokenManager.getUseID()
        // The sign covers the app id followed by the user id, e.g. "zaltavia" + "42" is signed as
        // "zaltavia42"; a missing OAID is sent as "".
        RetrofitManager.getInstance().getRetrofit().create(FindyrApi::class.java)
            .loadAdList("1", YUWAN_APP_ID, userId, AppConfig.sign(YUWAN_APP_ID + userId), DeviceIdUtils.getOaid() ?: "", "1")
            .compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .subscribe(object : BaseObserver<RespDTO<List<DemoTaskData>>>() {
                override fun onNext(t: RespDTO<List<DemoTaskData>>) {
                    // A reply whose code is not 200 never gets here, because exceptionTransformer
                    // turns it into an error; each row reads as title, two spaces, then "+price元".
                    lv_lines.adapter = ArrayAdapter(this@DemoTaskActivity, android.R.layout.simple_list_item_1,
                        t.data.map { "${it.title}  +${it.price}元" })
                }
            })
    }

    companion object {
        private const val YUWAN_APP_ID = "zaltavia"
    }
}
