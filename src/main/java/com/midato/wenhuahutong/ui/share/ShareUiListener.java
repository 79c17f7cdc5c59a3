/*
 * Implements Tencent's IUiListener with empty completion, cancel and error callbacks.
 */
package com.midato.wenhuahutong.ui.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareUiListener implements IUiListener {
	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError error) {
	}
}
