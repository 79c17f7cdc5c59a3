package com.midato.wenhuahutong.network.base;

/**
 * Callback for a typed response, or an int error code on failure.
 */
public interface ResponseCallback<T> {
    void onSuccess(T response);
    void onError(int errorCode);
}
