/*
 * Receives WeChat payment results and shows the outcome in this activity. onCreate binds views,
 * sets the title and passes the launching intent to handleIntent, which calls back onResp; later
 * intents arrive through onNewIntent. A successful payment may upgrade the account, sends a local
 * broadcast chosen by the session's pay type, and replaces the content area with a success
 * fragment. A failure shows a failure fragment, and a cancel shows a toast and closes the screen.
 * The pay type held by the session manager decides both the success texts and the broadcast.
 */
package com.midato.wenhuahutong.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.BroadcastHelper;
import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.ui.payment.PayFailedFragment;
import com.midato.wenhuahutong.ui.payment.PaySuccessFragment;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    private IWXAPI wxApi;
    /**
     * Assigned in setupWxApi only after handleIntent has run, so the show methods fetch it again
     * themselves.
     */
    private FragmentManager fragmentManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createContentView(R.layout.activity_pay_result);
        // Binding must come before setupWxApi, which writes the title into mToolbarTitle.
        ButterKnife.bind(this);
        setupWxApi();
    }

    private void setupWxApi(){
        initToolbar(R.id.toolbar);
        // Set title
        mToolbarTitle.setText(R.string.pay_result_title);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Can call onResp, and through it the show methods, before fragmentManager is assigned on
        // the next line.
        wxApi.handleIntent(getIntent(), this);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent; its payment reply is handled the
        // same way as at creation.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Sets the title, printing any exception instead of letting it propagate.
     */
    private void setToolbarTitle(int stringRes){
        try {
            mToolbarTitle.setText(stringRes);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Only logs requests that come from WeChat.
     */
    @Override
    public void onReq(BaseReq req) {
        if (req != null) {
            LogUtil.info(TAG, "----->WeChatAPI onReq: " + req.openId + ", transaction: "
                    + req.transaction);
            LogUtil.info(TAG, "----->WeChatAPI onReq toString: " + req.toString());
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            int errCode = resp.errCode;
            int type = resp.getType();
            LogUtil.info(TAG, "----->WeChatAPI onResp, errCode = " + errCode);
            LogUtil.info(TAG, "----->WeChatAPI onResp getType: "+type);
            // Only payment replies are handled; any other reply type is ignored and the activity
            // stays open.
            if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                setToolbarTitle(R.string.pay_result_title);
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // 支付成功
                        if (App.getInstance().getSessionManager().getPayType() == 0) {
                            App.getInstance().getDataManager().upgradeToPaid();
                        }
                        showPaySuccess();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        // A cancel shows a toast and closes the screen, whereas success and
                        // failure keep it open to show a fragment.
                        ToastUtils.showToastRes(mContext, R.string.pay_cancel);
                        finish();
                        break;
                    default:
                        // Any other errCode, including general errors, shows the failure fragment.
                        showPayFailed();
                        break;
                }
            }
        }
    }

    private void showPaySuccess(){
        try {
            // Looked up again because handleIntent in setupWxApi can lead here before the field is
            // set.
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String title = null;
            String desc = null;
            // Pay type 0 gets the membership texts; every other type gets the generic success
            // texts.
            if (App.getInstance().getSessionManager().getPayType() == 0){
                title = getString(R.string.pay_membership_success_title);
                desc = getString(R.string.pay_membership_success_desc);
            } else {
                title = getString(R.string.pay_success_title);
                desc = getString(R.string.pay_success_desc);
            }
            // Types 3, 4 and 2 each announce success with their own local broadcast action, while
            // type 0, type 1 and any other value send none. For example, type 3 gets the generic
            // texts and the VIDEO_PAY_SUCCESS action.
            if (3 == App.getInstance().getSessionManager().getPayType()) {
                BroadcastHelper.getInstance(mContext).sendLocalBroadcastAction("com.midato.wenhuahutong.VIDEO_PAY_SUCCESS");
            } else if (4 == App.getInstance().getSessionManager().getPayType()){
                BroadcastHelper.getInstance(mContext).sendLocalBroadcastAction("com.midato.wenhuahutong.WORKS_PAY_SUCCESS");
            } else if (2 == App.getInstance().getSessionManager().getPayType()){
                BroadcastHelper.getInstance(mContext).sendLocalBroadcastAction("com.midato.wenhuahutong.GOODS_PAY_SUCCESS");
            }
            // Replaces whatever is in content_view, so a repeated result shows only the latest
            // fragment.
            fragmentTransaction.replace(R.id.content_view, PaySuccessFragment.newInstance(title, desc));
            fragmentTransaction.commit();
            hideLoadingPager();
        }catch (Exception ex){
            // Any failure here is only printed, and no fallback screen is shown.
            ex.printStackTrace();
        }
    }

    private void showPayFailed(){
        try {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A failure always uses the same fixed title and description, whatever the pay type.
            fragmentTransaction.replace(R.id.content_view, PayFailedFragment.
                    newInstance(getString(R.string.pay_failed_title),
                            getString(R.string.pay_failed_desc)));
            fragmentTransaction.commit();
            hideLoadingPager();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle toolBar item clicks here.
        int id = item.getItemId();
        // 返回按钮id固定为android.R.id.home
        if (id == android.R.id.home) {
            // The toolbar's back button just closes the screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
