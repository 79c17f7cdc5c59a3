/*
 * Screen reached after a Weibo share. It registers with the Weibo SDK, then passes the launching
 * intent, and any later intent sent to the same instance, to handleWeiboResponse. The SDK answers
 * through onResponse, which shows a toast for the outcome and closes the screen. The Done button
 * and the toolbar home item also close it.
 */
package com.midato.wenhuahutong.ui.mine.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class ShareActivity extends BaseActivity implements IWeiboHandler.Response {
    @BindView(R.id.tool_bar_title) TextView mToolbarTitle;

    /**
     * Created in setupViews and used by both onCreate and onNewIntent, so it must exist before
     * either one calls handleWeiboResponse.
     */
    private IWeiboShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "----->onCreate");
        createContentView(R.layout.activity_share_result);
        ButterKnife.bind(this);

        // setupViews must run first because it creates shareApi. Reversing these steps would call
        // handleWeiboResponse on null.
        setupViews();

        // 处理微博分享回调
        shareApi.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(TAG, "----->onNewIntent");
        LogUtil.info(TAG, "----->handleWeiboResponse");
        // The new intent is handed straight to the SDK, because getIntent() still returns the one
        // that started the activity.
        shareApi.handleWeiboResponse(intent, this);
    }

    private void setupViews() {
        String title = getString(R.string.share_result_title);

        initToolbar(R.id.toolbar);
        mToolbarTitle.setText(title);

        // 创建微博分享接口对象并注册应用
        shareApi = WeiboShareSDK.createWeiboAPI(getApplicationContext(), "YOUR_WEIBO_APP_KEY");

        // Registration follows creation, before any response is handled.
        shareApi.registerApp();
    }

    /**
     * handleWeiboResponse()的回调
     */
    @Override
    public void onResponse(BaseResponse baseResp) {
        LogUtil.info(TAG, "----->onResponse");
        if (baseResp != null) {
            LogUtil.info(TAG, "----->baseResp.errCode: " + baseResp.errCode);
            // Only codes 0, 1 and 2 show a toast; any other code, or a null response, closes the
            // screen silently. In the failure branch errCode is always 2, so the formatted message
            // shows 2.
            switch (baseResp.errCode) {
                case 0:
                    // 分享成功
                    ToastUtils.showToastRes(mContext, R.string.share_result_success);
                    break;
                case 1:
                    // 分享取消
                    ToastUtils.showToastRes(mContext, R.string.share_result_cancel);
                    break;
                case 2:
                    // 分享失败
                    String tips = getString(R.string.share_result_failed, baseResp.errCode);
                    ToastUtils.showToast(mContext, tips);
                    break;
            }
        }

        finish();
    }

    /**
     * The Done button only closes the screen.
     */
    @OnClick({R.id.action_done})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_done:
                finish();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
