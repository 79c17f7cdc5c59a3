/*
 * Receives WeChat's replies to login and share requests. It creates an IWXAPI handle and passes
 * the launching intent, and any later one, to handleIntent, which calls back onReq or onResp. A
 * login reply becomes a local broadcast that carries the result code and, on success, the
 * authorization code; a share reply becomes a toast. The activity finishes after every onResp
 * call.
 */
package com.midato.wenhuahutong.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.base.BaseActivity;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();

    @BindView(R.id.tool_bar_title)
    TextView mToolbarTitle;

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding so the title view can be found; the WeChat
        // setup comes last because handling the intent may reach onResp and finish.
        createContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        setupWxApi();
    }

    private void setupWxApi(){
        initToolbar(R.id.toolbar);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Dispatches the launch intent to onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent; its reply is then
        // dispatched the same way as at creation.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Only logs requests that come from WeChat; nothing else is done with them.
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
            LogUtil.info(TAG, "----->resp: " + resp);
            int errCode = resp.errCode;
            int type = resp.getType();
            // Stays empty unless the reply is a SendAuth response, so only login replies carry a
            // code.
            String code = "";
            if (resp instanceof SendAuth.Resp) {
                code = ((SendAuth.Resp) resp).code;
                LogUtil.info(TAG, "----->WeChatAPI onResp code received");
            }
            LogUtil.info(TAG, "----->WeChatAPI onResp, errCode = " + errCode);
            LogUtil.info(TAG, "----->WeChatAPI onResp getType: "+type);
            if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                Intent intent = new Intent("com.midato.wenhuahutong.Intent.ACTION_WX_THIRD_LOGIN");
                // The default result is user cancel, so an errCode not matched below, such as a
                // general error, is still broadcast as a cancel without a code.
                intent.putExtra("login_result", BaseResp.ErrCode.ERR_USER_CANCEL);
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // 用户同意，登录成功
                        LogUtil.info(TAG, "----->sendLocalBroadcast BROADCAST_MKD_WX_THIRD_LOGIN");
                        intent.putExtra("login_result", BaseResp.ErrCode.ERR_OK);
                        // The authorization code is attached only to a successful result.
                        intent.putExtra("wx_code", code);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        // 用户取消登录
                        LogUtil.info(TAG, "----->ERR_USER_CANCEL");
                        intent.putExtra("login_result", BaseResp.ErrCode.ERR_USER_CANCEL);
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        // 用户拒绝授权
                        LogUtil.info(TAG, "----->ERR_AUTH_DENIED");
                        intent.putExtra("login_result", BaseResp.ErrCode.ERR_AUTH_DENIED);
                        break;
                }
                // Sent through LocalBroadcastManager, so only receivers registered with it for
                // this action inside the app see the result.
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            } else if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                // Share replies only produce a toast: success, cancel, or a long toast with the
                // raw errCode for any other value.
                switch (errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        // 分享成功
                        ToastUtils.showToastRes(mContext, R.string.share_result_success);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        // 分享取消
                        ToastUtils.showToastRes(mContext, R.string.share_result_cancel);
                        break;
                    default:
                        // 分享失败
                        ToastUtils.showLongToast(mContext, "分享出错："+errCode);
                        break;
                }
            }
        }
        // Runs for every callback, including a null reply, so the activity closes after each
        // response.
        finish();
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

    /**
     * Overridden with an empty body, so this screen applies no orientation setting of its own
     * through this method.
     */
    @Override
    protected void setOrientation() {
        // 不需要设置
    }
}
