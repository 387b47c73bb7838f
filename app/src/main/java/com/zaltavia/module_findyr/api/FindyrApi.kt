/*
 * Declares HTTP endpoints as Retrofit methods, each returning an RxJava Observable, so a request
 * is only sent when a caller subscribes. Every annotation holds an absolute URL, which Retrofit
 * uses instead of any configured base URL, so calls go to several hosts. Apart from the ad list
 * and the task search, each call takes a prebuilt RequestBody plus a sign header. The ad list
 * instead sends its sign and all other fields as query parameters. Replies are parsed into
 * RespDTO, most nested in BusDataDTO, while the ASO task list is parsed into its own type with no
 * wrapper.
 */
package com.zaltavia.module_findyr.api

import com.zaltavia.frame.api.bean.ZbASOTaskInfoData
import com.zaltavia.frame.api.bean.ZbASOTaskStatusInfoData
import com.zaltavia.frame.api.bean.ZbTaskApplyStatusData
import com.zaltavia.frame.api.bean.ZbTaskInfoData
import com.zaltavia.frame.api.dto.BusDataDTO
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_findyr.data.AuditMoguData
import com.zaltavia.module_findyr.data.AuditYuWanData
import com.zaltavia.module_findyr.data.DemoTaskData
import com.zaltavia.module_findyr.data.IndexV3Data
import com.zaltavia.module_findyr.data.ShouZhuanData
import com.zaltavia.module_findyr.data.ShouZhuanHomeData
import com.zaltavia.module_findyr.data.WithdrawInfoData
import com.zaltavia.module_findyr.data.ZqlSearchData
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime. Every parameter is a String or a finished
 * RequestBody, so encoding the body and computing the sign happen in the caller.
 */
interface FindyrApi {

    /**
     * 获取广告
     */
    @GET("https://yuwanapi.xinliangxiang.com/v2/cpa-advert-list/index")
    fun loadAdList(
        @Query("getAllData") getAllData: String,
        @Query("appId") appId: String,
        @Query("mediaUserId") mediaUserId: String,
        @Query("sign") sign: String,
        @Query("deviceIdentity") deviceIdentity: String,
        @Query("page") page: String
    ): Observable<RespDTO<List<DemoTaskData>>>


    /**
     * 完成广告
     */
    @POST("http://user.api.app.example/completeAd")
    fun completeAd(
        @Header("sign") sign: String,
        @Body body: RequestBody
    ): Observable<RespDTO<Any>>


    /**
     * 任务搜索
     */
    @POST("https://www.search.example/task/api/search")
    fun searchTask(
        @Body body: RequestBody
    ): Observable<RespDTO<ZqlSearchData>>


    /**
     * 首赚配置数据
     */
    @POST("http://user.api.app.example/config/makeMoney")
    fun makeMoney(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<ShouZhuanData>>>


    /**
     * 首赚首页数据
     */
    @POST("http://user.api.app.example/makeMoneyNewUserTask/View")
    fun loadNewUserTaskView(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<ShouZhuanHomeData>>>


    /**
     * 获取首页数据
     */
    @POST("http://user.api.app.example/indexV3")
    fun loadIndexV3(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<IndexV3Data>>>


    /**
     * Takes the same header, body and reply type as loadIndexV3, so the indexV4 reply is read into
     * IndexV3Data as well; only the path differs.
     */
    @POST("http://user.api.app.example/indexV4")
    fun loadIndexV4(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<BusDataDTO<IndexV3Data>>>


    /**
     * 获取蘑菇审核订单
     */
    @POST("http://user.api.app.example/cpaCpl/Order/mogu")
    fun loadMoguAuditOrders(
        @Header("sign") sign: String,
        @Body body: RequestBody
    ): Observable<RespDTO<BusDataDTO<List<AuditMoguData>>>>

    /**
     * 获取芋玩审核订单
     */
    @POST("http://user.api.app.example/cpaCpl/Order/yuwan")
    fun loadYuWanAuditOrders(
        @Header("sign") sign: String,
        @Body body: RequestBody
    ): Observable<RespDTO<BusDataDTO<List<AuditYuWanData>>>>


    /**
     * The reply is typed RespDTO<Any>, so its payload is given no model class; callers get only
     * the wrapper's typed fields.
     */
    @POST("http://user.api.app.example/makeMoneyNewUserTask/completeStep")
    fun completeNewUserStep(
        @Header("sign") sign: String,
        @Body body: RequestBody
    ): Observable<RespDTO<Any>>

    /**
     * Posts to the v4 withdraw path and reads the reply as WithdrawInfoData inside BusDataDTO,
     * like the other user.api calls that take a sign header.
     */
    @POST("http://user.api.app.example/index/withdraw/v4")
    fun loadWithdrawInfo(
        @Header("sign") sign: String,
        @Body body: RequestBody
    ): Observable<RespDTO<BusDataDTO<WithdrawInfoData>>>


    /**
     * 众包-任务列表
     */
    @POST("http://zhongbao.user.api.app.example/task/up_list")
    fun loadZbTaskUpList(
        @Header("sign") sign: String,
        @Body body: RequestBody
    ): Observable<RespDTO<ZbTaskInfoData>>


    /**
     * 众包-申请状态
     */
    @POST("http://zhongbao.user.api.app.example/task/apply_status_task")
    fun loadZbApplyStatusTask(
        @Header("sign") sign: String,
        @Body body: RequestBody
    ): Observable<RespDTO<ZbTaskApplyStatusData>>


    //ASOTask
    /**
     * 众包-ASO列表
     */
    @POST("http://zhongbao.user.api.app.example/task/aso_up_list")
    fun loadZbAsoUpList(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<ZbASOTaskInfoData>>

    /**
     * 众包 -ASO任务列表
     */
    @POST("http://zhongbao.user.api.app.example/task/task_list")
    fun loadZbTaskList(@Header("sign") sign: String, @Body body: RequestBody): Observable<ZbASOTaskStatusInfoData>


}
