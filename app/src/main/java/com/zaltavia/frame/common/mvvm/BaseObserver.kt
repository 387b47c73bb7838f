package com.zaltavia.frame.common.mvvm

import android.util.Log
import android.widget.Toast
import com.zaltavia.utils.Utils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An observer for one request: subclasses handle onNext; a failure is logged and shown as a
 * toast with its message.
 */
abstract class BaseObserver<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {}

    override fun onError(e: Throwable) {
        Log.w("BaseObserver", "request failed", e)
        Toast.makeText(Utils.getAppContext(), e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
    }

    override fun onComplete() {}
}
