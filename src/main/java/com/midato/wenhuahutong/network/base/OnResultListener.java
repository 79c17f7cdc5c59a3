package com.midato.wenhuahutong.network.base;

/**
 * Callback carrying a request code, a result code and the raw result string.
 */
public interface OnResultListener {

    void onSuccess(int requestCode, int resultCode, String result);
}
