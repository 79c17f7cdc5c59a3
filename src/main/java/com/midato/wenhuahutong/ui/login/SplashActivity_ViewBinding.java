/*
 * Fills SplashActivity's background image and guide container from the layout and clears both in
 * unbind, which throws if called a second time. No click listeners are bound here.
 */
package com.midato.wenhuahutong.ui.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class SplashActivity_ViewBinding implements Unbinder {
	private SplashActivity target;

	public SplashActivity_ViewBinding(SplashActivity target, View source) {
		this.target = target;

		target.mBgIv = Utils.findRequiredViewAsType(source, R.id.splash_bg_iv, "field 'mBgIv'", ImageView.class);
		target.mGuideView = Utils.findRequiredView(source, R.id.guide_view, "field 'mGuideView'");
	}

	@Override
	public void unbind() {
		SplashActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBgIv = null;
		target.mGuideView = null;
	}
}
