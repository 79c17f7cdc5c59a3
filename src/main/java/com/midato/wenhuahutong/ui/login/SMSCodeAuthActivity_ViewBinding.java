/*
 * Fills SMSCodeAuthActivity's five view fields from the inflated layout and routes clicks on the
 * Next and resend controls to its onClick. unbind clears all of this again. The constructor must
 * run before the activity reads those fields, and unbind may run only once.
 */
package com.midato.wenhuahutong.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.wenhuahutong.R;

public class SMSCodeAuthActivity_ViewBinding implements Unbinder {
	private SMSCodeAuthActivity target;

	/**
	 * The clickable views are kept so that unbind can detach their listeners after the target's
	 * fields are cleared.
	 */
	private View btnNextView;
	private View btnGetAuthCodeView;

	public SMSCodeAuthActivity_ViewBinding(final SMSCodeAuthActivity target, View source) {
		this.target = target;

		target.mToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'mToolBarTitle'", TextView.class);
		target.mSendPhoneView = Utils.findRequiredViewAsType(source, R.id.send_phone_view, "field 'mSendPhoneView'", TextView.class);
		target.mSMSCodeEditText = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'mSMSCodeEditText'", EditText.class);
		
		// One lookup serves both the field and the click listener, and the description names both
		// if the view is missing.
		View view = Utils.findRequiredView(source, R.id.action_next, "field 'mBtnNext' and method 'onClick'");
		target.mBtnNext = Utils.castView(view, R.id.action_next, "field 'mBtnNext'", Button.class);
		btnNextView = view;
		// ButterKnife's debouncing listener forwards to the activity's onClick, which switches on
		// the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.onClick(source);
			}
		});

		view = Utils.findRequiredView(source, R.id.get_auth_code, "field 'mBtnGetAuthCode' and method 'onClick'");
		target.mBtnGetAuthCode = Utils.castView(view, R.id.get_auth_code, "field 'mBtnGetAuthCode'", TextView.class);
		btnGetAuthCodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View source) {
				target.onClick(source);
			}
		});
	}

	@Override
	public void unbind() {
		SMSCodeAuthActivity target = this.target;
		// A second call throws, because target is cleared just below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mToolBarTitle = null;
		target.mSendPhoneView = null;
		target.mSMSCodeEditText = null;
		target.mBtnNext = null;
		target.mBtnGetAuthCode = null;

		btnNextView.setOnClickListener(null);
		btnNextView = null;
		btnGetAuthCodeView.setOnClickListener(null);
		btnGetAuthCodeView = null;
	}
}
