/*
 * Collects a phone number and a new password for registration, then requests an SMS code and moves
 * on to the code-entry screen. setupViews wires the toolbar, the keyboard DONE action and two text
 * streams; their combined validity enables the next button. DONE and the next button both lead to
 * submit(). submit() checks the input, keeps a SHA-256 digest of the password and requests the
 * code. The callback onAuthCodeReceived forwards the phone number, code session and digest, and
 * onDestroy disposes the combined subscription.
 */
package com.midato.wenhuahutong.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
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
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.gsonbean.result.AuthCodeResult;
import com.midato.wenhuahutong.network.utils.CommonRequestUtils;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.DisposableUtil;
import com.midato.wenhuahutong.utils.HashUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 注册页面：手机号，设置密码
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolBarTitle;
    @BindView(R.id.phone_number)
    EditText mPhoneNumEditText;
    @BindView(R.id.set_password)
    EditText mSetPswEditText;
    @BindView(R.id.psw_see_switch)
    ImageView mPswSeeBtn;
    @BindView(R.id.action_next)
    Button mBtnNext;
    /**
     * Created in setupViews, so submit() depends on onCreate having run first.
     */
    private CommonRequestUtils requestUtils;
    /**
     * Set in submit() and read later by the auth-code callback, so the callback uses the number
     * that was submitted even if the field is edited while the request is pending.
     */
    private String phoneNum;
    /**
     * Holds only the digest; the plain password stays in a local variable of submit().
     */
    private String encryptedPassword;
    private String codeSession;
    private Disposable combineDisposable;
    private Observable<CharSequence> phoneObservable;
    private Observable<CharSequence> pswObservable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolBarTitle.setText(getString(R.string.register_title));
        // Stays disabled until the combined input check first emits true.
        mBtnNext.setEnabled(false);
        requestUtils = new CommonRequestUtils(mContext);
        // event 应该是键盘上的按键事件
        mSetPswEditText.setOnEditorActionListener((textView, actionId, event) -> { // setting a listener on the edit text!
            if (actionId == EditorInfo.IME_ACTION_DONE) { // check for the DONE key being pressed
                LogUtil.info(TAG, "----->IME_ACTION_DONE");
                submit();
                return true; // consume the event by returning true.
            }
            return false;
        });
        // skip(1) drops the first value each stream emits, so only later edits feed the validity
        // check.
        phoneObservable = RxTextView.textChanges(mPhoneNumEditText).skip(1); // 跳过第一次共产生序列
        pswObservable = RxTextView.textChanges(mSetPswEditText).skip(1);

        // 监听手机号，密码输入状态
        observeInputValidity();
    }

    @OnClick({R.id.psw_see_switch, R.id.action_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.psw_see_switch:
                togglePasswordVisibility();
                break;
            case R.id.action_next:
                submit();
                break;
        }
    }

    /**
     * 隐藏、明文显示密码开关
     */
    private void togglePasswordVisibility() {
        LogUtil.info(TAG, "----->passwordToggleSwitch: " + mPswSeeBtn.isSelected());
        if (mPswSeeBtn.isSelected()) {// 关闭开关，隐藏
            mPswSeeBtn.setSelected(false);
            mSetPswEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {// 开启开关，显示
            mPswSeeBtn.setSelected(true);
            mSetPswEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // Puts the cursor back after the last character once the input type has changed.
        mSetPswEditText.setSelection(mSetPswEditText.getText().toString().length()); // 设置光标位置
    }

    /**
     * 监听手机号，密码输入状态
     */
    private void observeInputValidity() {
        // combineLatest emits only after both streams have produced a value, then on every change
        // of either, pairing the newest texts. Example: a valid phone with a short password gives
        // false and disables the button; a later password edit that passes isValidCode gives true
        // and enables it. The + "" turns each CharSequence into a String.
        combineDisposable = Observable.combineLatest(phoneObservable, pswObservable,
                (CharSequence phoneNum, CharSequence password) -> {
                    boolean num = AppUtils.isPhoneNumber(phoneNum + "");
                    boolean psw = AppUtils.isValidCode(password + "");
                    return num && psw;
                }).subscribe(aBoolean -> {
            LogUtil.info(TAG, "----->combineAction call: " + aBoolean);
            mBtnNext.setEnabled(aBoolean); //update button state
        });
    }

    /**
     * The order of checks decides which toast appears: empty phone, then empty password, then
     * length. The password is trimmed first, so "  abc12  " becomes "abc12", 5 characters, and
     * shows the format hint; 6 to 20 characters pass. The phone number is not trimmed.
     */
    private void submit() {
        AppUtils.hideKeyboard(mContext, mPhoneNumEditText); // 隐藏键盘
        phoneNum = mPhoneNumEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showToastRes(mContext, R.string.prompt_phone);
            return;
        }
        String password = mSetPswEditText.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastRes(mContext, R.string.register_set_psw_prompt);
            return;
        }
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.showToastRes(mContext, R.string.password_format_hint);
            return;
        }
        // Only the digest is kept for the next screen; requestAuthCode() reads the phoneNum stored
        // above.
        encryptedPassword = HashUtils.digestSha256(password);
        requestAuthCode();
    }

    /**
     * 请求验证码
     */
    private void requestAuthCode() {
        // onAuthCodeReceived is passed as the listener that receives the AuthCodeResult.
        requestUtils.requestRegisterAuthCode(phoneNum, this::onAuthCodeReceived);
    }

    private void onAuthCodeReceived(AuthCodeResult mAuthCodeResult) {
        LogUtil.info(TAG, "----->onSuccess requestAuthCode");
        // The session is stored and then passed to the next screen together with the submitted
        // phone number and the password digest.
        codeSession = mAuthCodeResult.codeSession;
        IntentNavigator.getInstance().openSmsCodeAuth(mContext,
                1, phoneNum, codeSession, encryptedPassword);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow just closes the screen; other items go to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the combined text subscription from updating mBtnNext after the activity
        // is destroyed.
        DisposableUtil.dispose(combineDisposable);
    }

}
