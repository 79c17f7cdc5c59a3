/*
 * Registers the app with WeChat through a freshly created WeChat API object on every broadcast it
 * receives, logging first; the intent's contents are never read.
 */
package com.midato.wenhuahutong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midato.wenhuahutong.utils.LogUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    private static final String tag = AppRegister.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.info(tag, "----->AppRegister onReceive");
        // 将应用注册到微信
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
    }
}
