/*
 * Shows the result screen after a withdrawal. It reads the nick name, real name and amount from
 * the launching intent and fills three labels with them. The screen closes on either the handle
 * button or the toolbar's up arrow.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.CommonUtils;

public class WalletWithdrawSuccessActivity extends BaseActivity {

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    @BindView(R.id.wallet_withdraw_success_nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.wallet_withdraw_success_price_tv)
    TextView mPriceTv;
    @BindView(R.id.wallet_withdraw_success_real_name_tv)
    TextView mNameTv;

    private long withdrawPrice;
    private String nickName;
    private String realName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_wallet_withdraw_success);
        // Binding has to follow createContentView, because the views it looks up exist only once
        // the layout is inflated. showWithdrawInfo then relies on those fields being set.
        ButterKnife.bind(this);
        showWithdrawInfo();
    }

    private void showWithdrawInfo() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.wallet_withdraw_success_title));

        nickName = getIntent().getStringExtra("nick_name");
        realName = getIntent().getStringExtra("real_name");
        // A missing amount extra falls back to 0. Missing name extras come back null, and the
        // labels then show no text.
        withdrawPrice = getIntent().getLongExtra("withdraw_price", 0);

        mNameTv.setText(realName);
        mNickNameTv.setText(nickName);
        // The amount is passed through CommonUtils.formatAmount before it is placed into the
        // price_format string resource.
        mPriceTv.setText(getString(R.string.price_format,
                CommonUtils.formatAmount(withdrawPrice)));

    }

    @OnClick(R.id.wallet_withdraw_success_handle_btn)
    void onClick(View v) {
        switch (v.getId()) {
        // Only the handle button is wired to this method, so the switch has a single case.
        case R.id.wallet_withdraw_success_handle_btn:
            finish();
            break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // android.R.id.home is the toolbar's up arrow; returning true marks the event as consumed.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
