/*
 * Declares Retrofit endpoints that fetch task lists from two outside services and upload a task
 * list, each returned as an RxJava Observable, so a request runs only when subscribed. Every path
 * is an absolute URL, which Retrofit uses in place of the client's base URL. The first three GET
 * calls share one query set ending in sign and decode to DyTaskData; the next two share a device
 * query set; the POST sends sign as a header with a body the caller builds.
 */
package com.zaltavia.module_task.api

import io.reactivex.Observable
import com.zaltavia.frame.api.bean.ZbTaskInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.module_task.data.DyTaskData
import com.zaltavia.module_task.data.XwFaskTaskData
import com.zaltavia.module_task.data.XwTaskData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Callers must compute sign themselves, since nothing here derives it from the other parameters.
 */
interface TaskApi {

    /**
     * @des          活动推荐列表
     */
    @GET("https://api.ads66.com/api/recommends")
    fun getRecommends(
        @Query("user_id") user_id:String,
        @Query("media_id")media_id:String,
        @Query("device_type")device_type:String,
        @Query("device_ids")device_ids:String,
        @Query("sign")sign:String
        ): Observable<DyTaskData>



    /**
     *
     * @des          快赚列表
     */
    @GET("https://api.ads66.com/api/fast_earn")
    fun getFastEarn( @Query("user_id") user_id:String,
                     @Query("media_id")media_id:String,
                     @Query("device_type")device_type:String,
                     @Query("device_ids")device_ids:String,
                     @Query("sign")sign:String):Observable<DyTaskData>



    /**
     * @des          任务列表
     */
    @GET("https://api.ads66.com/api/list")
    fun getRecommendList(
        @Query("user_id") user_id:String,
        @Query("media_id")media_id:String,
        @Query("device_type")device_type:String,
        @Query("device_ids")device_ids:String,
        @Query("sign")sign:String
    ): Observable<DyTaskData>

    /**
     * xwversion is an Int, which Retrofit writes into the query as its string form; String values
     * are URL-encoded, and Kotlin types rule out null.
     */
    @GET("https://h5.17xianwan.com/adwall/api/quickEarnList")
    fun getQuickEarnList(

            @Query("ptype") ptype: String,
            @Query("androidosv") androidosv: String,
            @Query("msaoaid") msaoaid: String,
            @Query("appid") appid: String,
            @Query("deviceid") deviceid: String,
            @Query("appsign") appsign: String,
            @Query("keycode") keycode: String,
            @Query("xwversion") xwversion: Int
    ):Observable<XwFaskTaskData>


    /**
     * Takes the same parameters as getQuickEarnList plus adtype, and decodes into XwTaskData
     * rather than XwFaskTaskData.
     */
    @GET("https://h5.17xianwan.com/try/API/try_api_list")
    fun getTryApiList(

            @Query("ptype") ptype: String,
            @Query("androidosv") androidosv: String,
            @Query("msaoaid") msaoaid: String,
            @Query("appid") appid: String,
            @Query("deviceid") deviceid: String,
            @Query("appsign") appsign: String,
            @Query("keycode") keycode: String,
            @Query("xwversion") xwversion: Int,
            @Query("adtype") adtype: String
    ): Observable<XwTaskData>


    /**
     * 上传任务列表，sign 放在请求头中
     */

    @POST("https://tasks.api.example/task/up_list")
    fun uploadTaskList(
            @Header("sign") sign: String,
            @Body body: RequestBody
    ): Observable<RespDTO<ZbTaskInfoData>>
}
