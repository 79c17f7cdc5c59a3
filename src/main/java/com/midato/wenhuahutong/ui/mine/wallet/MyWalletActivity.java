/*
 * Shows the user's wallet. Amounts fetched from the server fill usablePrice, totalPrice and
 * minWithdrawPrice, and updatePriceViews renders them. The withdraw button is enabled only when
 * the usable amount reaches the minimum. The wallet is fetched again on swipe-to-refresh and when
 * a local "WITHDRAW_SUCCESS" broadcast arrives; the receiver is registered in setupViews and
 * unregistered in onDestroy. The button opens a bind-phone dialog if the user has no phone bound;
 * otherwise it starts WalletWithdrawInputActivity with the stored amounts. The menu adds an entry
 * that opens the wallet detail list.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.MyWalletParams;
import com.midato.wenhuahutong.network.gsonbean.result.MyWalletResult;
import com.midato.wenhuahutong.ui.auction.BindPhoneDialogFragment;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;
    @BindView(R.id.my_wallet_usable_price_tv) TextView mUsablePriceTv;
    @BindView(R.id.my_wallet_total_price_tv) TextView mTotalPriceTv;
    @BindView(R.id.my_wallet_tips_tv) TextView mTipsTv;
    @BindView(R.id.my_wallet_handle_btn) Button mHandleBtn;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;

    /**
     * These three amounts stay 0 until the first successful reply. onClick passes usablePrice and
     * minWithdrawPrice on exactly as last fetched.
     */
    private int usablePrice;
    private int totalPrice;
    private int minWithdrawPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);

        setupViews();
    }

    private void setupViews() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.mine_wallet));

        mRefreshLayout.setOnRefreshListener(refreshListener);

        // 请求钱包信息
        requestWalletInfo();

        // Registered after the first request and unregistered in onDestroy. The action string must
        // match the one the receiver checks.
        BroadcastHelper.getInstance(mContext).registerLocalReceiver(withdrawReceiver, "com.midato.wenhuahutong.WITHDRAW_SUCCESS");
    }

    private void updatePriceViews() {
        mUsablePriceTv.setText(getString(R.string.price_format, CommonUtils.formatAmount(usablePrice)));
        mTotalPriceTv.setText(getString(R.string.my_wallet_total_price, CommonUtils.formatAmount(totalPrice)));
        // Enabled only if the amount is positive and at least the minimum. With usable 500 and
        // minimum 1000 the button is off; 1000 and 1000 turns it on; 0 and 0 stays off because of
        // the > 0 test.
        mHandleBtn.setEnabled(usablePrice > 0 && usablePrice >= minWithdrawPrice);

        String minWithdrawPriceUnformat = CommonUtils.formatAmount(minWithdrawPrice);
        String minWithdrawPriceFormat = getString(R.string.price_format, minWithdrawPriceUnformat);
        String tips = getString(R.string.my_wallet_tips, minWithdrawPriceFormat);
        // Finds the formatted minimum inside the tips text so that just that part can be coloured
        // red.
        int index = tips.indexOf(minWithdrawPriceFormat);

        SpannableString spannableString = new SpannableString(tips);
        // The first five characters are coloured gray, so the tips string must be at least five
        // characters long or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_gray_dark)),
                0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_red)),
                index, index + minWithdrawPriceFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTipsTv.setText(spannableString);
    }

    private void requestWalletInfo() {
        LogUtil.info(TAG, "----->requestOfferAuctionList");
        MyWalletParams requestParams = new MyWalletParams(getRequestTag());

        CommonRequest<MyWalletResult> request = new CommonRequest<>(mContext);
        request.requestWithCallback(requestParams, MyWalletResult.class, new ResponseCallback<MyWalletResult>() {
            @Override
            public void onSuccess(MyWalletResult resultData) {
                // Both spinners stop before the status check, so they also stop when the server
                // reports an error.
                hideLoadingPager();
                mRefreshLayout.setRefreshing(false);

                // When status is not 1, the stored amounts and views keep their previous values
                // and only an error is shown.
                if (resultData.status == 1) {
                    usablePrice = resultData.usablePrice;
                    totalPrice = resultData.totalPrice;
                    minWithdrawPrice = resultData.minWithdrawPrice;
                    updatePriceViews();
                    return;
                }

                ErrorMessages.showError(mContext, resultData.errorCode);
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                // Any failure, including one during a refresh, replaces the screen with the error
                // view.
                hideLoadingPager();
                mRefreshLayout.setRefreshing(false);
                ErrorMessages.showError(mContext, errorCode);

                // 加载异常
                showErrorView();
            }
        });
    }

    @OnClick({R.id.my_wallet_handle_btn})
    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.my_wallet_handle_btn) {
            // 用户未绑定手机，展示绑定手机对话框
            if (!App.getInstance().getDataManager().hasUserName()) {
                BindPhoneDialogFragment fragment = new BindPhoneDialogFragment();
                fragment.show(getSupportFragmentManager(), BindPhoneDialogFragment.TAG);
                return;
            }

            Intent intent = new Intent(this, WalletWithdrawInputActivity.class);
            intent.putExtra("usable_price", usablePrice);
            intent.putExtra("min_withdraw_price", minWithdrawPrice);
            startActivity(intent);
        }
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            requestWalletInfo();
        }
    };

    // 提现成功的广播接收器
    private BroadcastReceiver withdrawReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.midato.wenhuahutong.WITHDRAW_SUCCESS")) {
                // 提现成功则刷新钱包信息
                mRefreshLayout.setRefreshing(true);
                requestWalletInfo();
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // 加载menu资源
        getMenuInflater().inflate(R.menu.menu_wallet, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                // Items handled here return true at once and are not passed to super.
                return true;

            case R.id.menu_wallet_detail:
                IntentNavigator.getInstance().openWalletDetailList(mContext);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // 注销广播
        BroadcastHelper.getInstance(mContext).unregisterLocalReceiver(withdrawReceiver);
        super.onDestroy();
    }
}
