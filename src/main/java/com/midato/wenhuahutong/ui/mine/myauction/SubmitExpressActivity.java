package com.midato.wenhuahutong.ui.mine.myauction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.model.ExpressInfo;
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.base.ErrorMessages;
import com.midato.wenhuahutong.network.base.ResponseCallback;
import com.midato.wenhuahutong.network.gsonbean.params.SubmitOrderExpressParams;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ToastUtils;

/**
 * 卖家发货：选择快递公司并填写快递单号，提交成功后以 RESULT_OK 返回
 */
public class SubmitExpressActivity extends BaseActivity {

    private TextView mExpressNameTv;
    private EditText mExpressSnEt;

    private String orderId;
    private int orderType;
    private ExpressInfo expressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_express);
        initToolbar(R.id.toolbar);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(R.string.submit_express_title);
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getIntExtra("order_type", 1);
        mExpressNameTv = findViewById(R.id.express_name_tv);
        mExpressSnEt = findViewById(R.id.express_sn_et);
        findViewById(R.id.express_container).setOnClickListener(v -> IntentNavigator.getInstance().openSelectExpress(this));
        findViewById(R.id.submit_btn).setOnClickListener(this::submit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10008 && resultCode == RESULT_OK && data != null) {
            expressInfo = data.getParcelableExtra("selected_express");
            if (expressInfo != null) {
                mExpressNameTv.setText(expressInfo.name);
            }
        }
    }

    private void submit(View view) {
        AppUtils.hideKeyboard(mContext, mExpressSnEt);
        String expressSN = mExpressSnEt.getText().toString().trim();
        if (expressInfo == null) {
            ToastUtils.showToastRes(mContext, R.string.submit_express_name_hint);
            return;
        }
        if (TextUtils.isEmpty(expressSN)) {
            ToastUtils.showToastRes(mContext, R.string.submit_express_sn_hint);
            return;
        }
        showProgressDialog(getString(R.string.submitting));
        SubmitOrderExpressParams params = new SubmitOrderExpressParams(getRequestTag());
        params.setOrderType(orderType);
        params.userId = App.getInstance().getDataManager().getUserId();
        params.orderId = orderId;
        params.expressName = expressInfo.name;
        params.expressSN = expressSN;
        new CommonRequest<CommonResult>(mContext).requestWithCallback(params, CommonResult.class, new ResponseCallback<CommonResult>() {
            @Override
            public void onSuccess(CommonResult result) {
                hideProgressDialog();
                if (result == null) {
                    ErrorMessages.showError(mContext, 997);
                } else if (result.status == 1) {
                    ToastUtils.showToastRes(mContext, R.string.submit_success);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ErrorMessages.showError(mContext, result.errorCode);
                }
            }

            @Override
            public void onError(int errorCode) {
                hideProgressDialog();
                ErrorMessages.showError(mContext, errorCode);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
