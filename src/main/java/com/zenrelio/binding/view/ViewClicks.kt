/*
 * Kotlin extension for click events, exposed to Java as RxView.clicks.
 */
@file:JvmName("RxView")

package com.zenrelio.binding.view


import android.view.View
import io.reactivex.Observable

fun View.clicks(): Observable<Unit> = ViewClickObservable(this)
