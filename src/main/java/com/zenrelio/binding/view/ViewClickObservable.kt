/*
 * Turns taps on a view into Unit events. Subscribing checks the main thread, hands the listener to
 * the observer as its disposable, then installs it as the view's click listener; disposing clears
 * the view's click listener.
 */
package com.zenrelio.binding.view

import android.view.View
import com.zenrelio.binding.util.checkMainThread
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * View Click
 *
 */
class ViewClickObservable(private val view: View):Observable<Unit>() {

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!checkMainThread(observer)) {
            return
        }

        val listener = ClickListener(view,observer)
        observer.onSubscribe(listener)

        // A view holds one click listener, so this replaces any set before.
        view.setOnClickListener(listener)
    }

    private class ClickListener(private val view: View, private val observer: Observer<in Unit>)
        : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }

    }
}
