/*
 * Shows one wallet transaction: it reads a detail id from the launching intent, fetches that
 * record from the server and fills a header plus a list of label/value rows. onCreate builds the
 * layout and binds views, and initView starts requestDetailInfo. Its success callback stores the
 * result in detailInfo and calls showDetailInfo. That method picks the header text, icon, rows and
 * link text from the record's type, then passes the rows to showKeyValues, which inflates them.
 * onClick reads the same detailInfo to decide where the link row goes, so taps before the first
 * successful response do nothing.
 */
package com.midato.wenhuahutong.ui.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.KeyValue;
import com.midato.wenhuahutong.model.WalletDetailInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.WalletDetailInfoParams;
import com.midato.wenhuahutong.network.gsonbean.result.WalletDetailInfoResult;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.TimeUtils;

import java.util.ArrayList;

public class WalletDetailInfoActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;
    @BindView(R.id.wallet_detail_info_small_title_tv)
    TextView mSmallTitleTv;
    @BindView(R.id.wallet_detail_info_title_tv)
    TextView mTitleTv;
    @BindView(R.id.wallet_detail_info_icon_v)
    View mIconV;
    @BindView(R.id.wallet_detail_info_price_tv)
    TextView mPriceTv;
    @BindView(R.id.wallet_detail_info_info_container)
    LinearLayout mInfoContainer;
    @BindView(R.id.wallet_detail_info_relative_tv)
    TextView mRelativeTv;

    /**
     * Id of the record to fetch, taken from the "detail_id" intent extra.
     */
    private String detailId;
    /**
     * Last record received from the server; stays null until a successful response, and both the
     * display and click handling check for that.
     */
    private WalletDetailInfo detailInfo;
    /**
     * Supplies the title and withdraw-status texts; showKeyValues also uses it to find which
     * status rows to colour.
     */
    private WalletLabelProvider textFormatter;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtil.info(TAG, "----->onRefresh");
            requestDetailInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it; initView then relies on those bound fields.
        createContentView(R.layout.activity_wallet_detail_info);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(getString(R.string.wallet_detail_info_title));
        // getStringExtra returns null when the extra is absent, and the id is then sent in the
        // request as is.
        detailId = getIntent().getStringExtra("detail_id");
        // Created before the request is sent, because the response handlers that use it may run at
        // any time after.
        textFormatter = new WalletLabelProvider();
        requestDetailInfo();
    }

    private void showDetailInfo (){
        // A response with status 1 but no detail leaves the screen as it was.
        if(detailInfo != null){
            mTitleTv.setText(textFormatter.getDetailTitle(detailInfo));
            mPriceTv.setText(getString(R.string.price_format, CommonUtils.formatAmount(detailInfo.price)));
            ArrayList<KeyValue> keyValues = new ArrayList<>();
            if(!TextUtils.isEmpty(detailInfo.orderId)){
                keyValues.add(new KeyValue("交易单号", detailInfo.orderId));
            }
            // The time row is always added, so the list passed to showKeyValues is never empty and
            // the container is always rebuilt.
            keyValues.add(new KeyValue("时间", TimeUtils.format(detailInfo.createTime, "yyyy/MM/dd HH:mm:ss")));

            // Type 1 rows: the deal price is the header amount plus the fee, e.g. price 95 and fee
            // 5 format as 100 for the deal price and 5 for the fee, with the balance after them.
            if(detailInfo.type == 1){
                mSmallTitleTv.setText("入账金额");
                mIconV.setBackgroundResource(R.drawable.wallet_income_icon);
                keyValues.add(new KeyValue("成交价", getString(R.string.price_format, CommonUtils.formatAmount(detailInfo.price + detailInfo.fee))));
                keyValues.add(new KeyValue("手续费", getString(R.string.price_format, CommonUtils.formatAmount(detailInfo.fee))));
                keyValues.add(new KeyValue("余额", getString(R.string.price_format, CommonUtils.formatAmount(detailInfo.wallet))));
                keyValues.add(new KeyValue("当前状态", "交易成功"));
                mRelativeTv.setText("查看订单详情>");
            }
            else if(detailInfo.type == 2){
                // Type 2 rows: balance, the withdrawer's name, a fixed method text and the status
                // text for detailInfo.state; only state 2 adds the reason row and keeps the link,
                // any other state hides the link.
                mSmallTitleTv.setText("出账金额");
                mIconV.setBackgroundResource(R.drawable.wallet_inwithdraw_icon);
                keyValues.add(new KeyValue("余额", getString(R.string.price_format, CommonUtils.formatAmount(detailInfo.wallet))));
                keyValues.add(new KeyValue("提现人", detailInfo.name));
                keyValues.add(new KeyValue("提现方式", "微信零钱"));
                keyValues.add(new KeyValue("当前状态", textFormatter.getWithdrawStatusText(detailInfo.state)));
                if(detailInfo.state == 2){
                    keyValues.add(new KeyValue("失败原因", detailInfo.reason));
                    mRelativeTv.setText("查看关联记录>");
                }
                else{
                    mRelativeTv.setVisibility(View.GONE);
                }
            }
            else if(detailInfo.type == 3){
                // Type 3 rows: balance and a fixed success status; the link always stays visible
                // and leads to relativeId.
                mSmallTitleTv.setText("入账金额");
                mIconV.setBackgroundResource(R.drawable.wallet_money_back_icon);
                keyValues.add(new KeyValue("余额", getString(R.string.price_format, CommonUtils.formatAmount(detailInfo.wallet))));
                keyValues.add(new KeyValue("当前状态", "交易成功"));
                mRelativeTv.setText("查看关联记录>");
            }

            // For a type other than 1 to 3, only the order-number and time rows are shown. The
            // small title, icon and link text keep whatever the layout gives them.
            showKeyValues(keyValues);
        }
    }

    /**
     * Rebuilds the container from scratch: old rows are removed and one row is inflated per entry,
     * in list order. A null or empty list leaves the existing rows untouched.
     */
    private void showKeyValues (ArrayList<KeyValue> keyValues){
        if(keyValues != null && keyValues.size() > 0){
            mInfoContainer.removeAllViews();
            for(KeyValue keyValue : keyValues){
                // Inflated with the container as parent but not attached, so the row gets the
                // container's layout params; it is added explicitly at the end of the loop.
                View keyValueV = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_detail_info, mInfoContainer, false);
                TextView leftTv = keyValueV.findViewById(R.id.left_tv);
                TextView rightTv = keyValueV.findViewById(R.id.right_tv);
                leftTv.setText(keyValue.key);
                rightTv.setText(keyValue.value);

                // status texts for states 2 and 0 are highlighted in red
                if(keyValue.key.equals("当前状态")
                        && (keyValue.value.equals(textFormatter.getWithdrawStatusText(2))
                        || keyValue.value.equals(textFormatter.getWithdrawStatusText(0)))){
                    rightTv.setTextColor(getResources().getColor(R.color.text_color_red));
                }

                mInfoContainer.addView(keyValueV);
            }
        }
    }

    /**
     * Fetches the record for detailId, and both callbacks hide the loading pager first. A non-1
     * status only shows the error message and keeps what is on screen, while onError also switches
     * to the error view.
     */
    private void requestDetailInfo() {
        LogUtil.info(TAG, "----->requestDetailInfo");
        WalletDetailInfoParams params = new WalletDetailInfoParams(getRequestTag());
        params.detailId = detailId;
        new CommonRequest<>(mContext).requestGet(params, WalletDetailInfoResult.class, new ResponseCallback<WalletDetailInfoResult>() {
            @Override
            public void onSuccess(WalletDetailInfoResult response) {
                hideLoadingPager();
                if (response.status == 1) {
                    // Stored before showDetailInfo runs because both it and onClick read this
                    // field.
                    detailInfo = response.detailInfo;
                    showDetailInfo();
                } else {
                    ErrorMessages.showError(mContext, response.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                LogUtil.error(TAG, "----->onError: " + errorCode);
                hideLoadingPager();
                ErrorMessages.showError(mContext, errorCode);
                showErrorView();
            }
        });
    }

    /**
     * Routes the link row by type. Type 1 opens the order by orderId: as a works order for subType
     * 1, or as a seller's auction order for subType 2; other subtypes do nothing. Type 2 opens
     * relativeId only when state is 2, type 3 always opens relativeId, and any other type does
     * nothing.
     */
    @OnClick({R.id.wallet_detail_info_relative_tv})
    void onClick(View view) {
        int id = view.getId();
        if(id == R.id.wallet_detail_info_relative_tv){
            if(detailInfo == null){
                return;
            }

            if(detailInfo.type == 1){
                if(detailInfo.subType == 1) {
                    IntentNavigator.getInstance().openWorksOrderDetail(mContext, detailInfo.orderId, true);
                }
                else if(detailInfo.subType == 2) {
                    IntentNavigator.getInstance().openAuctionOrderAsSeller(mContext, detailInfo.orderId);
                }
            }
            else if(detailInfo.type == 2){
                if(detailInfo.state == 2){
                    IntentNavigator.getInstance().openWalletDetail(mContext, detailInfo.relativeId);
                }
            }
            else if(detailInfo.type == 3){
                IntentNavigator.getInstance().openWalletDetail(mContext, detailInfo.relativeId);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen and consumes the event; other items go to the
        // base class.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
