/*
 * Emits a TextView's text: the current text on subscribe, then the text after each change. The
 * watcher is handed to the observer as its disposable, and disposing removes it from the view.
 */
package com.zenrelio.binding.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.zenrelio.binding.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * TextChange的Observale
 *
 */
class TextChangeObservable(private val view: TextView) : InitialValueObservable<CharSequence>() {
    override fun getInitialValue(): CharSequence = getText()

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = TextWatcherListener(view, observer)
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    protected fun getText(): CharSequence = view.text

    private class TextWatcherListener(private val view: TextView, private val observer: Observer<in CharSequence>) : MainThreadDisposable(), TextWatcher {
        /**
         * chars is the whole text after the edit, not just the changed part; start, before and
         * count are ignored.
         */
        override fun onTextChanged(chars: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                observer.onNext(chars)
            }
        }

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        /**
         * Only onTextChanged emits; the other callbacks do nothing.
         */
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }
}
