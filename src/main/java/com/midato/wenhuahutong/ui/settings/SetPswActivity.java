/*
 * Final step of binding a phone number: the user enters a new password, which is submitted
 * together with the phone number, SMS code session and SMS code handed over in the launching
 * intent. A text-change subscription enables the done button while the input passes
 * AppUtils.isValidCode. The done button and the keyboard's done action both run validateAndSubmit,
 * which checks the length, hashes the password and calls bindPhone. Success stores the phone
 * number as the user name along with the login credentials and closes the page; the subscription
 * is disposed in onDestroy.
 */
package com.midato.wenhuahutong.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrelio.binding.widget.RxTextView;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.BindPhoneParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.AppPreferences;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.HashUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 设置密码页面
 */
public class SetPswActivity extends BaseActivity {

	@BindView(R.id.tool_bar_title)
	TextView mToolBarTitle;

	@BindView(R.id.tips_view)
	TextView mTipsView;

	@BindView(R.id.set_password)
	EditText mSetPswEditText;

	@BindView(R.id.psw_see_switch)
	ImageView mPswSeeBtn;

	@BindView(R.id.action_done)
	Button mBtnDone;

	/**
	 * Held so onDestroy can dispose it.
	 */
	private Disposable editTextSubscription;

	private String phoneNumber; // 手机号码
	private String smsCodeSession; // 验证码session
	private String smsCode; // 验证码

	/**
	 * Holds the SHA-256 digest, not the typed text; the same value is both sent and saved.
	 */
	private String password; // 密码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_psw);

		ButterKnife.bind(this);
		initViews();
	}

	/** 初始化视图 */
	private void initViews() {
		// 获取在上个页面传递过来的数据
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phone_number");
		smsCodeSession = intent.getStringExtra("sms_code_session");
		smsCode = intent.getStringExtra("sms_code");

		initToolbar(R.id.toolbar);
		mToolBarTitle.setText(getString(R.string.bind_phone_set_psw_title));
		mTipsView.setText(getString(R.string.bind_phone_set_psw_tips));

		// Starts disabled; only the text listener below turns it on.
		mBtnDone.setEnabled(false);

		mSetPswEditText.setOnEditorActionListener((textView, actionId, event) -> {
			return handleEditorAction(textView, actionId, event);
		});

		// 监听密码输入变化
		editTextSubscription = RxTextView.textChanges(mSetPswEditText)
				.skip(1L)
				.subscribe((Consumer<CharSequence>) charSequence -> {

					// skip(1L) drops the first emission, so the disabled state above holds until a
					// later change arrives; each later change re-evaluates the button.
					updateDoneButton(charSequence);
				});
	}

	/**
	 * 输入法完成键时检查密码
	 */
	private boolean handleEditorAction(TextView textView, int actionId, KeyEvent event) {
		// Only the done action is consumed; returning false leaves other actions to default
		// handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			LogUtil.info(TAG, "----->IME_ACTION_DONE");
			validateAndSubmit();
			return true;
		}

		return false;
	}

	/**
	 * 根据输入更新完成按钮状态
	 */
	private void updateDoneButton(CharSequence newText) throws Exception {
		// Appending an empty string turns the CharSequence into a String for the check.
		boolean isDone = AppUtils.isValidCode(newText + "");
		mBtnDone.setEnabled(isDone);
	}

	@OnClick({ R.id.action_done })
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.action_done:
				validateAndSubmit();
				break;
		}
	}

	/**
	 * 检查密码
	 */
	private void validateAndSubmit() {
		LogUtil.info(TAG, "----->checkPsw");
		AppUtils.hideKeyboard(mContext, mSetPswEditText);
		// Input is trimmed first, so surrounding spaces do not count: " abc123 " becomes 6
		// characters and passes, while "abc12" has 5 and is rejected with the format hint.
		String pws = mSetPswEditText.getText().toString().trim();

		if (TextUtils.isEmpty(pws)) {
			ToastUtils.showToastRes(mContext, R.string.prompt_new_psw);
			return;
		} else if (pws.length() < 6 ||
				pws.length() > 20) {
			ToastUtils.showToastRes(mContext, R.string.password_format_hint);
			return;
		}

		// The SHA-256 digest replaces the plain text before it is stored in password or sent.
		password = HashUtils.digestSha256(pws);
		bindPhone();
	}

	/**
	 * 绑定手机号并设置密码
	 */
	private void bindPhone() {
		BindPhoneParams params = new BindPhoneParams(getRequestTag());
		params.userId = App.getInstance().getDataManager().getUserId();
		// The type is fixed at 3 for every request from this page.
		params.type = 3;
		params.phone = phoneNumber;
		params.codeSession = smsCodeSession;
		params.code = smsCode;
		params.password = password;

		CommonRequest<CommonResult> request = new CommonRequest<>(mContext);
		request.requestWithCallback(params, CommonResult.class,
				new ResponseCallback<CommonResult>() {
					@Override
					public void onSuccess(CommonResult result) {
						// A null result is reported with the fixed code 999.
						if (null == result) {
							ErrorMessages.showError(mContext, 999);
						} else if (1 == result.status) {
							App.getInstance().getDataManager().setUserName(phoneNumber);
							// 保存对应的登录信息
							AppPreferences.getInstance(mContext).saveLoginCredentials(phoneNumber, password);
							ToastUtils.showToastRes(mContext, R.string.bind_phone_success);
							finish();
						} else {
							ErrorMessages.showError(mContext, result.errorCode);
							// On a rejected status the field is cleared and refocused so a new
							// password can be typed.
							mSetPswEditText.setText("");
							mSetPswEditText.requestFocus();
						}
					}

					@Override
					public void onError(int errorCode) {
						LogUtil.error(TAG, "----->onError: " + errorCode);
						ErrorMessages.showError(mContext, errorCode);
					}
				});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				// The home arrow does not finish directly; it shows the exit confirmation, as
				// onBackPressed does.
				showInfoDialog(R.string.bind_phone_set_psw_exit_confirm);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so pressing back alone does not close the page.
		showInfoDialog(R.string.bind_phone_set_psw_exit_confirm);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the text-change subscription so updateDoneButton is no longer called.
		DisposableUtil.dispose(editTextSubscription);
	}
}
