/*
 * Registers the change listener, then emits the current value, so each subscriber starts with a
 * value and misses no later change.
 */
package com.zenrelio.binding

import io.reactivex.Observable
import io.reactivex.Observer

/**
 * 发出初始值的Observale
 *
 */
abstract class InitialValueObservable<T:Any> : Observable<T>() {

    override fun subscribeActual(observer: Observer<in T>) {
        subscribeListener(observer)
        observer.onNext(getInitialValue())
    }

    protected abstract fun getInitialValue(): T

    protected abstract fun subscribeListener(observer: Observer<in T>)

}
