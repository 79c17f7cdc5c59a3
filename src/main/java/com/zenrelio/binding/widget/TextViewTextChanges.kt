/*
 * Text-change stream for a TextView, starting with its current text; Java sees RxTextView.
 */
@file:JvmName("RxTextView")

package com.zenrelio.binding.widget


import android.widget.TextView
import com.zenrelio.binding.InitialValueObservable

fun TextView.textChanges(): InitialValueObservable<CharSequence> = TextChangeObservable(this)
