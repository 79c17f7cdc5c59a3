/*
 * Single-method callback that hands over two ints and a result string.
 */
package com.midato.wenhuahutong.network.base;

public interface SuccessCallback {
	void onSuccess(int type, int position, String result);
}
