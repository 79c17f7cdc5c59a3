/*
 * Wraps the Tencent QQ SDK for one Activity: login, reading the QQ user profile, sharing web pages
 * or local images to QQ or QZone, and extracting a unionid from a response with JSON inside
 * parentheses. The constructor creates the Tencent instance that the other SDK calls use, so the
 * session set by login, setOpenId or setAccessToken is what isLoggedIn checks before getQQUserInfo
 * runs. The two public share methods pick a private builder by the isQZone flag; each builder
 * fills a Bundle of SDK keys and hands it to the SDK with the caller's listener.
 */
package com.midato.wenhuahutong.qq;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.AppUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ 授权与分享封装
 */
public class QQApi {
    private Tencent tencent;
    private Activity activity;

    /**
     * @param activity 用于登录与分享的 Activity
     */
    public QQApi(Activity activity){
        this.activity = activity;
        // One Tencent instance per QQApi, built from the application context; session values set
        // later live on this instance.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
    }

    /**
     * 拉取 QQ 用户信息
     * - 若未登录或会话无效，直接回调 onCancel
     */
    public void getQQUserInfo(IUiListener listener){
        // When there is no live session the listener gets onCancel at once and no profile request
        // is made.
        if(isLoggedIn()){
            LogUtil.info("QQApi", "----->getQQUserInfo");
            // The profile object is built from the current QQ token, so the openId and access
            // token must already be set through login or the two setters.
            UserInfo qqInfo = new UserInfo(activity.getApplicationContext(), tencent.getQQToken());
            qqInfo.getUserInfo(listener);
        } else {
            listener.onCancel();
        }
    }

    /** 发起 QQ 登录授权 */
    public void login(IUiListener listener){
        tencent.login(activity, "get_simple_userinfo", listener);
    }

    /** 手动设置 OpenId */
    public void setOpenId(String openId){
        if(tencent != null){
            tencent.setOpenId(openId);
        }
    }

    /** 手动设置 AccessToken 与过期时间 */
    public void setAccessToken(String token, String expires){
        if(tencent != null){
            tencent.setAccessToken(token, expires);
        }
    }

    /**
     * QQ 登录存活判定：依据 SDK 会话有效性 + 存在 OpenId
     */
    private boolean isLoggedIn(){
        if(tencent != null){
            boolean isSessionValid = tencent.isSessionValid();
            String openId = tencent.getQQToken().getOpenId();
            LogUtil.info("QQApi","----->isSessionValid: " + isSessionValid);
            LogUtil.info("QQApi","----->openId: " + openId);

            // Both checks must pass: a valid session without an openId still counts as logged out.
            if(isSessionValid && !TextUtils.isEmpty(openId)){
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /** 分享网页到 QQ（cflag=2） */
    private void shareToQQ(String title, String summary, String imageUrl, String targetUrl, IUiListener listener){
        Bundle shareParams = new Bundle();
        shareParams.putInt("req_type", 1);
        shareParams.putString("title", title);
        // Only the summary is shortened with AppUtils.truncateDefault; title and URLs go to the
        // SDK unchanged.
        shareParams.putString("summary", AppUtils.truncateDefault(summary));
        shareParams.putString("targetUrl", targetUrl);
        shareParams.putString("imageUrl", imageUrl);
        shareParams.putString("appName", activity.getString(R.string.app_name));
        shareParams.putInt("cflag", 2);
        tencent.shareToQQ(activity, shareParams, listener);
    }

    /** 分享网页到 QZone（图片以 ArrayList 传入） */
    private void shareToQzone(String title, String summary, String imageUrl, String targetUrl, IUiListener listener){
        Bundle shareParams = new Bundle();
        shareParams.putInt("req_type", 1);
        shareParams.putString("title", title);
        // For QZone the summary and image are optional and only added when non-empty.
        if(!TextUtils.isEmpty(summary)){
            shareParams.putString("summary", AppUtils.truncateDefault(summary));
        }
        shareParams.putString("targetUrl", targetUrl);
        if(!TextUtils.isEmpty(imageUrl)) {
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(imageUrl);
            // The QZone image goes in as a one-element list under "imageUrl", while the QQ share
            // puts a plain string under the same key.
            shareParams.putStringArrayList("imageUrl", imageUrls);
        }
        tencent.shareToQzone(activity, shareParams, listener);
    }

    /** 分享网页统一入口：根据目标平台委派到相应方法 */
    public void shareWebPage(String title, String summary, String targetUrl, String imageUrl, boolean isQZone, IUiListener listener){
        if(isQZone){
            // The public method takes targetUrl before imageUrl, but the private builders take
            // imageUrl first, so the two are swapped in both calls.
            shareToQzone(title, summary, imageUrl, targetUrl, listener);
        } else {
            shareToQQ(title, summary, imageUrl, targetUrl, listener);
        }
    }

    /** 分享本地图片到 QQ（req_type=5，cflag=2） */
    private void shareImageToQQ(String localImagePath, IUiListener listener){
        LogUtil.info("QQApi", "----->shareImageToQQ");
        Bundle shareParams = new Bundle();
        shareParams.putString("imageLocalUrl", localImagePath);
        shareParams.putString("appName", activity.getString(R.string.app_name));
        shareParams.putInt("req_type", 5);
        shareParams.putInt("cflag", 2);
        tencent.shareToQQ(activity, shareParams, listener);
    }

    /** 分享本地图片到 QZone（通过 shareToQQ，req_type=5，cflag=1） */
    private void shareImageToQzone(String localImagePath, IUiListener listener){
        LogUtil.info("QQApi", "----->shareImageToQzone");
        Bundle shareParams = new Bundle();
        shareParams.putString("imageLocalUrl", localImagePath);
        shareParams.putString("appName", activity.getString(R.string.app_name));
        shareParams.putInt("req_type", 5);
        shareParams.putInt("cflag", 1);
        // The QZone image share also goes through shareToQQ and differs from shareImageToQQ only
        // in the cflag value.
        tencent.shareToQQ(activity, shareParams, listener);
    }

    /** 图片分享统一入口：根据目标平台委派到相应方法 */
    public void shareImage(String localImagePath, boolean isQZone, IUiListener listener){
        if(isQZone){
            shareImageToQzone(localImagePath, listener);
        } else {
            shareImageToQQ(localImagePath, listener);
        }
    }

    /**
     * 解析括号包裹的 JSON 返回，提取 unionid
     */
    public String parseUnionId(String result) {
        // Stays "" for empty input, missing parentheses, JSON that fails to parse or a missing
        // "unionid" key.
        String unionId = "";
        if (!TextUtils.isEmpty(result)) {
            // The JSON is taken between the first "(" and the first ")". Example:
            // callback({"unionid":"u1"}); gives {"unionid":"u1"} and so "u1".
            int first = result.indexOf("(");
            int last = result.indexOf(")");
            if (first == -1 || last == -1) {
                return "";
            }
            String jsonStr = result.substring(first + 1, last);
            LogUtil.info("----->jsonStr:" + jsonStr);

            try {
                JSONObject object = new JSONObject(jsonStr);
                // getString throws JSONException when the key is absent; it is caught below and
                // the method returns "".
                unionId = object.getString("unionid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return unionId;
    }
}
