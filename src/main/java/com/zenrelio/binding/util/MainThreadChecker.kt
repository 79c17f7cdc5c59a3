/*
 * Returns true on the main looper; otherwise it gives the observer an empty disposable, since
 * onSubscribe must come before onError, then an IllegalStateException.
 */
package com.zenrelio.binding.util

import android.os.Looper
import io.reactivex.disposables.Disposables
import io.reactivex.Observer

/**
 * 主线程检测
 *
 */
fun checkMainThread(observer: Observer<*>): Boolean {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        observer.onSubscribe(Disposables.empty())

        observer.onError(IllegalStateException(
                "Expected to be called on the main thread but was " + Thread.currentThread().name))
        return false
    }

    return true
}
