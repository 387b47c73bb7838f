package com.zaltavia.module_findyr.api

import com.zaltavia.frame.api.bean.UserBaseInfoRsp
import com.zaltavia.frame.api.bean.ZbUserVipInfoData
import com.zaltavia.frame.api.dto.RespDTO
import com.zaltavia.frame.api.http.TokenManager
import com.zaltavia.module_common.config.AppConfig
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The user's own data: base info and ZB VIP state.
 */
interface UserApi {

    @POST("http://user.api.app.example/user/base_info")
    fun loadUserBaseInfo(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<UserBaseInfoRsp>>

    @POST("http://zhongbao.user.api.app.example/user/vip_info")
    fun loadUserVipInfo(@Header("sign") sign: String, @Body body: RequestBody): Observable<RespDTO<ZbUserVipInfoData>>
}

/**
 * The JSON body of a signed call: [fields] plus the signed-in user's "app_user_id"; [sign] is
 * its "sign" header.
 */
class SignedBody(vararg fields: Pair<String, Any>) {
    private val json = JSONObject(mapOf("app_user_id" to TokenManager.getUseID(), *fields)).toString()
    val sign: String = AppConfig.sign(json)
    val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
}
