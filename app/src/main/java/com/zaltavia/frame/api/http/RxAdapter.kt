package com.zaltavia.frame.api.http

import com.google.gson.JsonParseException
import com.zaltavia.frame.api.dto.RespDTO
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.io.IOException

/**
 * Transformers for the app's requests.
 */
object RxAdapter {

    /** Runs the request on the io scheduler and delivers on the main thread. */
    fun <T> schedulersTransformer(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Turns a RespDTO whose code is not 200 into an error, and every error into an exception
     * whose message says what went wrong.
     */
    fun <T> exceptionTransformer(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.map {
            if (it is RespDTO<*> && it.code != 200) throw RuntimeException("${it.msg} (${it.code})")
            it
        }.onErrorResumeNext(Function<Throwable, ObservableSource<T>> { Observable.error(readable(it)) })
    }

    private fun readable(e: Throwable): Throwable = when (e) {
        is HttpException -> RuntimeException("服务器错误 (HTTP ${e.code()})", e)
        is JsonParseException -> RuntimeException("数据解析错误", e)
        is IOException -> RuntimeException("网络连接失败", e)
        else -> e
    }
}
