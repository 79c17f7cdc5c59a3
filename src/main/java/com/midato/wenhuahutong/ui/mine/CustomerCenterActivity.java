package com.midato.wenhuahutong.ui.mine;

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
import com.midato.wenhuahutong.network.base.CommonRequest;
import com.midato.wenhuahutong.network.gsonbean.params.FeedbackParams;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.IntentNavigator;
import com.midato.wenhuahutong.utils.ToastUtils;

/**
 * 客服中心：常见问题、个性定制和意见反馈
 */
public class CustomerCenterActivity extends BaseActivity implements View.OnClickListener {

    private EditText mFeedbackEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_center);
        initToolbar(R.id.toolbar);
        ((TextView) findViewById(R.id.tool_bar_title)).setText(R.string.customer_center_title);
        mFeedbackEt = findViewById(R.id.customer_center_feedback_et);
        findViewById(R.id.customer_center_common_problem).setOnClickListener(this);
        findViewById(R.id.customer_center_personal_customise).setOnClickListener(this);
        findViewById(R.id.customer_center_feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.customer_center_common_problem) {
            IntentNavigator.getInstance().openCommonProblem(mContext);
        } else if (id == R.id.customer_center_personal_customise) {
            startActivity(new Intent(mContext, PersonalCustomiseActivity.class));
        } else if (id == R.id.customer_center_feedback_submit) {
            submitFeedback();
        }
    }

    private void submitFeedback() {
        String content = mFeedbackEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(mContext, R.string.feedback_hint);
            return;
        }
        AppUtils.hideKeyboard(mContext, mFeedbackEt);
        FeedbackParams params = new FeedbackParams(getRequestTag());
        params.userId = App.getInstance().getDataManager().getUserId();
        params.content = content;
        new CommonRequest<>(mContext).requestWithListener(params, result -> {
            mFeedbackEt.setText("");
            ToastUtils.showToastRes(mContext, R.string.feedback_submit_success);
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
