/*
 * Shows the pre-order screen for buying one work. It loads the price, freight, total, suggested
 * address and work details for the works_id extra, lets the user pick another address, and creates
 * the order. requestPreOrder runs from initViews and fills the fields that showWorksInfo and the
 * buy button read later. A created order opens the pay screen and closes this one, and leaving the
 * screen asks for confirmation first.
 */
package com.midato.wenhuahutong.ui.works;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.base.dialog.ConfirmCallback;
import com.midato.wenhuahutong.base.dialog.DialogParams;
import com.midato.wenhuahutong.model.ShippingAddress;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.CreateWorksOrderParams;
import com.midato.wenhuahutong.network.gsonbean.params.WorksPreOrderParams;
import com.midato.wenhuahutong.network.gsonbean.result.CreateOrderResult;
import com.midato.wenhuahutong.network.gsonbean.result.WorksPreOrderResult;
import com.midato.wenhuahutong.utils.CommonUtils;
import com.midato.wenhuahutong.utils.ImageLoader2;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

/**
 * 功能： 购买作品 预订单
 */
public class WorksPreOrderActivity extends BaseActivity {
    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;
    @BindView(R.id.works_pre_order_cover_iv) ImageView mCoverIv;
    @BindView(R.id.works_pre_order_title_tv) TextView mTitleTv;
    @BindView(R.id.works_pre_order_author_tv) TextView mAuthorTv;
    @BindView(R.id.works_pre_order_price_tv) TextView mPriceTv;
    @BindView(R.id.works_pre_order_freight_tv) TextView mFreightTv;
    @BindView(R.id.works_pre_order_total_price_tv) TextView mTotalPriceTv;
    /**
     * These address views are looked up with findViewById in initViews rather than bound, so they
     * are null until initViews runs.
     */
    private View selectAddressContainer;
    private View addressContainer;
    private TextView consigneeTv;
    private TextView phoneTv;
    private TextView addressDetailTv;
    private TextView defaultAddressTag;
    private View changeAddressView;

    private String worksId;
    private WorksInfo worksInfo;
    /**
     * Amounts are kept as long and shown through CommonUtils.formatAmount. sumPrice is taken from
     * the server as it is, not added up from the other two.
     */
    private long worksPrice;
    private long freightPrice;
    private long sumPrice;
    /**
     * Starts as the address returned by the pre-order call and is replaced by one picked through
     * request code 1. Null means none has been chosen yet.
     */
    private ShippingAddress shippingAddress; // 收货地址

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_works_pre_order);

        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        initToolbar(R.id.toolbar);

        Intent intent = getIntent();
        if (intent != null) {
            // worksId stays null when there is no intent, and it is sent as it is in both
            // requests.
            worksId = intent.getStringExtra("works_id");
        }
        mToolbarTitle.setText(R.string.works_pre_order_title);
        selectAddressContainer = findViewById(R.id.select_address_container);
        addressContainer = findViewById(R.id.address_container);
        consigneeTv = (TextView) findViewById(R.id.consignee);
        phoneTv = (TextView) findViewById(R.id.phone);
        addressDetailTv = (TextView) findViewById(R.id.address_detail);
        defaultAddressTag = (TextView) findViewById(R.id.default_address_tag);
        changeAddressView = findViewById(R.id.change_address);
        selectAddressContainer.setOnClickListener(addressClickListener);
        changeAddressView.setOnClickListener(addressClickListener);

        requestPreOrder();
    }

    /**
     * The empty-address prompt and the change link both open the same picker, whose request code 1
     * is matched in onActivityResult.
     */
    private View.OnClickListener addressClickListener = view -> onAddressClick(view);
    private void onAddressClick(View view) {
        IntentNavigator.getInstance().openShippingAddressSelect(this, 1);
    }

    @OnClick({ R.id.works_pre_order_buy_btn, R.id.works_pre_order_info_container,
            R.id.works_pre_order_contact_container })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.works_pre_order_buy_btn:
                // All three actions need worksInfo, so taps made before the pre-order reply
                // arrives do nothing.
                if (worksInfo != null) {
                    if (shippingAddress == null) {
                        ToastUtils.showToast(mContext, getString(R.string.select_address_hint));
                        return;
                    }
                    requestCreateOrder();
                }
                break;
            case R.id.works_pre_order_info_container:
                if (worksInfo != null) {
                    IntentNavigator.getInstance().openWorksDetail(mContext, worksInfo.worksId);
                }
                break;
            case R.id.works_pre_order_contact_container:
                if (worksInfo != null) {
                    IntentNavigator.getInstance().startPrivateChat(mContext, worksInfo.authorId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the pre-order for worksId. Its reply supplies every field that showWorksInfo and the
     * buy button depend on.
     */
    private void requestPreOrder() {
        LogUtil.info(TAG, "----->requestPreOrder");
        WorksPreOrderParams params = new WorksPreOrderParams(getRequestTag());
        params.worksId = worksId;
        new CommonRequest<>(mContext).requestGet(params, WorksPreOrderResult.class,
            new ResponseCallback<WorksPreOrderResult>() {
                @Override
                public void onSuccess(WorksPreOrderResult result) {
                    hideLoadingPager();
                    // On status 1 every field is stored before showWorksInfo reads them. Any other
                    // status leaves them unset and shows the error view.
                    if (result.status == 1) {
                        worksPrice = result.worksPrice;
                        freightPrice = result.freightPrice;
                        sumPrice = result.sumPrice;
                        shippingAddress = result.address;
                        worksInfo = result.worksInfo;
                        showWorksInfo();
                    } else {
                        ErrorMessages.showError(mContext, result.errorCode);
                        showErrorView();
                    }
                }

                @Override public void onError(int errorCode) {
                    LogUtil.error(TAG, "----->onError: " + errorCode);
                    ErrorMessages.showError(mContext, errorCode);
                    showErrorView();
                }
            });
    }

    /**
     * Fills the address card first, then the cover, title, author and the three amounts, each
     * formatted into a price string resource.
     */
    private void showWorksInfo() {
        refreshAddress();
        ImageLoader2.getInstance().loadImage(mContext, worksInfo.cover, mCoverIv);
        mTitleTv.setText(worksInfo.title);
        mAuthorTv.setText(worksInfo.authorName);
        mPriceTv.setText(getString(R.string.price_format, CommonUtils.formatAmount(worksPrice)));
        mFreightTv.setText(getString(R.string.works_pre_order_freight, CommonUtils.formatAmount(freightPrice)));
        mTotalPriceTv.setText(getString(R.string.price_format, CommonUtils.formatAmount(sumPrice)));
    }

    /**
     * Switches between the address card and the select prompt. An empty address text is built once
     * from its parts and kept on the object.
     */
    private void refreshAddress() {
        if (shippingAddress != null) {
            selectAddressContainer.setVisibility(View.GONE);
            addressContainer.setVisibility(View.VISIBLE);
            consigneeTv.setText(getString(R.string.order_detail_consignee, shippingAddress.name));
            phoneTv.setText(shippingAddress.phone);
            if (TextUtils.isEmpty(shippingAddress.address)) {
                shippingAddress.buildAddress();
            }
            addressDetailTv.setText(shippingAddress.address);
            // Only an isDefault of 1 shows the default tag.
            if (shippingAddress.isDefault == 1) {
                defaultAddressTag.setVisibility(View.VISIBLE);
            } else {
                defaultAddressTag.setVisibility(View.GONE);
            }
        } else {
            addressContainer.setVisibility(View.GONE);
            selectAddressContainer.setVisibility(View.VISIBLE);
        }
    }

    private void requestCreateOrder() {
        LogUtil.info(TAG, "----->requestCreateOrder");
        CreateWorksOrderParams params = new CreateWorksOrderParams(getRequestTag());
        // The whole address object is sent along with worksId, so a picked address replaces the
        // suggested one here.
        params.address = shippingAddress;
        params.worksId = worksId;
        new CommonRequest<>(mContext).requestGet(params, CreateOrderResult.class,
                new ResponseCallback<CreateOrderResult>() {
                    @Override public void onSuccess(CreateOrderResult result) {
                        if (result == null) {
                            ErrorMessages.showError(mContext, 997);
                        } else {
                            if (result.status == 1) {
                                LogUtil.info(TAG, "----->requestCreateOrder success");
                                String orderId = result.orderId;
                                // With an empty orderId nothing further happens and the screen
                                // stays open.
                                if (!TextUtils.isEmpty(orderId)) {
                                    // 进行支付操作
                                    IntentNavigator.getInstance()
                                            .openPay(mContext, orderId, 1800L, 4);
                                    // finish removes this pre-order screen, so the user does not
                                    // come back to it from the pay screen.
                                    finish();
                                }
                            } else if (result.errorCode == 27007) {
                                // This error code gets a dialog whose confirm button opens the
                                // full list of buy orders, instead of only the plain error
                                // message.
                                DialogParams.Builder builder =
                                        new DialogParams.Builder(ErrorMessages.MESSAGES.get(27007));
                                builder.setConfirmText("查看订单");
                                builder.setConfirmCallback(new ConfirmCallback() {
                                    @Override public boolean onConfirm() {
                                        IntentNavigator.getInstance().openAllBuyOrders(mContext);
                                        return true;
                                    }
                                });
                                showInfoDialog(builder.build());
                            } else {
                                ErrorMessages.showError(mContext, result.errorCode);
                            }
                        }
                        // Runs for every success callback, including the null-result and
                        // error-status branches.
                        hideLoadingPager();
                    }

                    @Override public void onError(int errorCode) {
                        LogUtil.error(TAG, "----->onError: " + errorCode);
                        ErrorMessages.showError(mContext, errorCode);
                        showErrorView();
                    }
                });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here and keeps the current address.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1: // 收货地址选择
                // A missing extra also keeps the current address.
                ShippingAddress address = data.getParcelableExtra("shipping_address");
                if (address != null) {
                    this.shippingAddress = address;
                    refreshAddress();
                }
                break;
            default:
                break;
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through the same confirmation as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back does not close the screen directly. finish runs only from the dialog's confirm, so
     * dismissing the dialog keeps the screen open.
     */
    @Override public void onBackPressed() {
        showInfoDialog(new DialogParams.Builder(getString(R.string.give_up_pre_order_confirm))
                .setConfirmCallback(new ConfirmCallback() {
                    @Override public boolean onConfirm() {
                        finish();
                        return true;
                    }
                }).build());
    }
}
