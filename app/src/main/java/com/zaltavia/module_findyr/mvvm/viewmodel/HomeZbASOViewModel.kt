/*
 * Each request method builds a SignedBody and sends it through request. The reply's data is posted
 * to a LiveData that the screen reads through the matching Event getter. Subscriptions are
 * collected and dropped in onCleared. page is read when requestTaskList runs and is never advanced
 * here.
 */
package com.zaltavia.module_findyr.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zaltavia.frame.api.RetrofitManager
import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.bean.ZbASOTaskInfoData
import com.zaltavia.frame.api.bean.ZbTaskApplyStatusData
import com.zaltavia.frame.api.bean.ZbUserVipInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.RxAdapter
import com.zaltavia.frame.common.mvvm.BaseObserver
import com.zaltavia.module_findyr.api.FindyrApi
import com.zaltavia.module_findyr.api.SignedBody
import com.zaltavia.module_findyr.api.UserApi
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * The search task screen's requests; each reply is posted to its event.
 */
class HomeZbASOViewModel(application: Application) : AndroidViewModel(application) {

    /** The task list page requestTaskList asks for. */
    var page = 1

    private val retrofit = RetrofitManager.getInstance().getRetrofit()
    private val findyrApi = retrofit.create(FindyrApi::class.java)
    private val userApi = retrofit.create(UserApi::class.java)
    /**
     * Each request adds its subscription here in doOnSubscribe, so onCleared can dispose all
     * pending ones.
     */
    private val disposables = CompositeDisposable()

    private val userInfo = MutableLiveData<UserBaseInfoRsp.BusData>()
    private val vipInfo = MutableLiveData<ZbUserVipInfoData>()
    private val applyStatus = MutableLiveData<ZbTaskApplyStatusData>()
    private val taskInfo = MutableLiveData<ZbASOTaskInfoData>()

    fun userInfoEvent(): LiveData<UserBaseInfoRsp.BusData> = userInfo
    fun vipInfoEvent(): LiveData<ZbUserVipInfoData> = vipInfo
    fun applyStatusEvent(): LiveData<ZbTaskApplyStatusData> = applyStatus
    fun taskInfoEvent(): LiveData<ZbASOTaskInfoData> = taskInfo

    fun requestUserBaseInfo() {
        val signed = SignedBody()
        // SignedBody() with no fields sends only app_user_id; only the BusData part of the reply
        // is posted.
        request(userApi.loadUserBaseInfo(signed.sign, signed.body)) { userInfo.value = it.busData }
    }

    fun requestUserVipInfo(id: String, type: Int) {
        val b = SignedBody("id" to id, "app_type" to type)
        request(userApi.loadUserVipInfo(b.sign, b.body)) { vipInfo.value = it }
    }

    /** [type]: 1 for the ASO (search) tasks, 0 for the ZB tasks. */
    fun requestTaskApplyStatus(type: Int) {
        val signed = SignedBody("type" to type)
        request(findyrApi.loadZbApplyStatusTask(signed.sign, signed.body)) { applyStatus.value = it }
    }

    fun requestTaskList() {
        val signed = SignedBody("page" to page, "keywords" to "")
        request(findyrApi.loadZbAsoUpList(signed.sign, signed.body), {
            // A failed list shows as an empty last page, so the screen moves on to its other
            // tasks or its retry button.
            taskInfo.value = ZbASOTaskInfoData(page, page, ArrayList())
        }) { taskInfo.value = it }
    }

    /**
     * Runs call on io and delivers on main, turning non-200 codes into errors. On success, done
     * gets the unwrapped data; on failure, the toast shows and failed runs if it was given.
     */
    private fun <T> request(call: Observable<RespDTO<T>>, failed: (() -> Unit)? = null, done: (T) -> Unit) {
        call.compose(RxAdapter.schedulersTransformer()).compose(RxAdapter.exceptionTransformer())
            .doOnSubscribe { disposables.add(it) }
            .subscribe(object : BaseObserver<RespDTO<T>>() {
                override fun onNext(t: RespDTO<T>) {
                    // This runs on the main thread because of observeOn, so setting LiveData.value
                    // inside done is allowed.
                    done(t.data)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    failed?.invoke()
                }
            })
    }

    override fun onCleared() {
        // clear disposes the pending requests, so no reply reaches a LiveData after the view model
        // is gone.
        disposables.clear()
    }
}
