/*
 * Last step of a withdrawal. It reads the WeChat identity and amount from extras, shows them, and
 * collects a real name and password. A real name passed in is filled in and locked against touch
 * focus. Otherwise the user types it. inputWatcher enables the submit button only while both
 * fields hold non-blank text. On submit it sends the name, a SHA-256 hash of the password and the
 * amount. On status 1 it finishes the previous activity, broadcasts WITHDRAW_SUCCESS, opens the
 * success page and finishes itself. Any failure shows an error and leaves the form in place.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WalletWithdrawParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.ActivityStack;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.HashUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.LogUtil;

public class WalletWithdrawInputPasswordActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.wallet_withdraw_input_password_portrait_iv)
    ImageView mPortraitIv;
    @BindView(R.id.wallet_withdraw_input_password_nickname_iv)
    TextView mNickNameTv;
    @BindView(R.id.wallet_withdraw_input_password_price_iv)
    TextView mPriceTv;
    @BindView(R.id.wallet_withdraw_input_password_name_et)
    EditText mNameEt;
    @BindView(R.id.wallet_withdraw_input_password_password_et)
    EditText mPasswordEt;
    @BindView(R.id.wallet_withdraw_input_handle_btn)
    Button mHandleBtn;

    private String openId;
    private String nickName;
    private String realName;
    private String portrait;
    private long withdrawPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_wallet_withdraw_input_password);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.wallet_withdraw_input_title));
        openId = getIntent().getStringExtra("open_id");
        nickName = getIntent().getStringExtra("nick_name");
        realName = getIntent().getStringExtra("real_name");
        portrait = getIntent().getStringExtra("portrait");
        // Defaults to 0 when the extra is missing. The value is sent back unchanged in the
        // withdraw request.
        withdrawPrice = getIntent().getLongExtra("withdraw_price", 0);
        ImageLoader2.getInstance().loadImage(mContext, portrait, mPortraitIv);
        mNickNameTv.setText(nickName);
        mPriceTv.setText(getString(R.string.price_format, CommonUtils.formatAmount(withdrawPrice)));
        if (!TextUtils.isEmpty(realName)) {
            mNameEt.setText(realName);
            // Turning off touch focus keeps the prefilled name from being edited by tapping, so
            // focus moves straight to the password field.
            mNameEt.setFocusableInTouchMode(false);
            mPasswordEt.requestFocus();
        } else {
            mNameEt.requestFocus();
        }

        // Watchers are attached after the prefill, so setting the name does not itself trigger a
        // button-state check.
        mNameEt.addTextChangedListener(inputWatcher);
        mPasswordEt.addTextChangedListener(inputWatcher);
    }

    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // trim makes whitespace-only input count as empty for both fields.
            boolean nameEmpty = TextUtils.isEmpty(mNameEt.getText().toString().trim());
            boolean passwordEmpty = TextUtils.isEmpty(mPasswordEt.getText().toString().trim());
            mHandleBtn.setEnabled(!nameEmpty && !passwordEmpty);
        }
    };

    private void submitWithdraw() {
        showProgressDialog(getString(R.string.submit_ing));

        // Re-read from the field so the name actually shown is what gets sent and shown on the
        // success page.
        realName = mNameEt.getText().toString().trim();
        WalletWithdrawParams params = new WalletWithdrawParams(getRequestTag());
        params.openId = openId;
        params.nickName = nickName;
        params.realName = realName;
        params.withdrawPrice = withdrawPrice;
        // The password is hashed without trim, so spaces around it become part of the hash even
        // though the enable check ignores them.
        params.password = HashUtils.digestSha256(mPasswordEt.getText().toString());

        new CommonRequest<>(mContext).requestWithCallback(params, CommonResult.class,
                new ResponseCallback<CommonResult>() {

                    @Override
                    public void onSuccess(CommonResult response) {
                        LogUtil.info(TAG, "----->onResponse");
                        hideProgressDialog();
                        if (response.status == 1) {
                            // Finishing the previous activity and then this one keeps Back from
                            // returning to either input form after a successful withdrawal.
                            ActivityStack.getInstance().finishPreviousActivity();
                            BroadcastHelper.getInstance(mContext).sendLocalBroadcastAction("com.midato.wenhuahutong.WITHDRAW_SUCCESS");
                            Intent intent = new Intent(mContext, WalletWithdrawSuccessActivity.class);
                            intent.putExtra("withdraw_price", withdrawPrice);
                            intent.putExtra("nick_name", nickName);
                            intent.putExtra("real_name", realName);
                            startActivity(intent);
                            finish();
                        } else {
                            // A non-1 status shows the server's errorCode and keeps the form so
                            // the user can retry.
                            ErrorMessages.showError(mContext, response.errorCode);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        LogUtil.info(TAG, "----->onError: " + errorCode);
                        hideProgressDialog();
                        ErrorMessages.showError(mContext, errorCode);
                    }
                });
    }

    @OnClick({R.id.wallet_withdraw_input_handle_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.wallet_withdraw_input_handle_btn:
                submitWithdraw();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
