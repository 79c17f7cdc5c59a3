/*
 * Counts down sixty seconds after a verification code is requested, disabling the given TextView
 * and showing the remaining whole seconds in it, then re-enabling it with a retry label. Call
 * startCountDown rather than start so the running flag is set.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.midato.wenhuahutong.R;

public class AuthCodeTimer extends CountDownTimer {

	private TextView textView;
	private boolean isRunning;
	private Context context;

	public AuthCodeTimer(Context context, TextView textView) {
		// A 300 ms tick keeps the shown second close to real time; integer division truncates, so
		// 59,900 ms shows 59.
		super(60 * 1000, 300);
		this.context = context;
		this.textView = textView;
	}

	public void startCountDown() {
		isRunning = true;
		start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setEnabled(false);
		String timeFormat = (millisUntilFinished / 1000) + "";
		String countdownStr = context.getString(R.string.get_auth_code_time_format, timeFormat);
		textView.setText(countdownStr);
	}

	@Override
	public void onFinish() {
		isRunning = false;
		textView.setEnabled(true);
		textView.setText(R.string.get_auth_code_again);
	}
}
