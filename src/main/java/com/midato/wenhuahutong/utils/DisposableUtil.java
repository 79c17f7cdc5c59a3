/*
 * Disposes an RxJava Disposable at most once; null or already-disposed handles are ignored, so
 * callers can invoke it unconditionally.
 */
package com.midato.wenhuahutong.utils;

import io.reactivex.disposables.Disposable;

/**
 * Disposable
 */

public class DisposableUtil {

    /**
     * 取消Disposable
     * @param disposable
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
