package com.zaltavia.frame.api

import com.zaltavia.utils.Utils
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one Retrofit (Gson replies, RxJava2 calls, OkHttp). The API interfaces name full
 * URLs. When the setting "zaltavia.server" (system property, else manifest meta-data) holds a
 * URL such as http://localhost:8080, every request goes to that server with its path and query
 * kept; unset, requests go to their URLs as written.
 */
class RetrofitManager private constructor() {

    private val mRetrofit: Retrofit = Retrofit.Builder()
        .baseUrl("http://user.api.app.example/")
        .client(OkHttpClient.Builder().addInterceptor(Interceptor { chain ->
            val request = chain.request()
            val server = Utils.getSetting(SERVER_SETTING)?.let { HttpUrl.parse(it) }
            chain.proceed(
                if (server == null) request
                else request.newBuilder().url(
                    request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()
                ).build()
            )
        }).build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()

    fun getRetrofit(): Retrofit = mRetrofit

    companion object {
        const val SERVER_SETTING = "zaltavia.server"

        private val manager by lazy { RetrofitManager() }

        fun getInstance() = manager
    }
}
