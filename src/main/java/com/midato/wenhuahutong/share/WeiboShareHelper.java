/*
 * Shares a web page or an image to the Weibo client through the Weibo share SDK, using the
 * Activity given at construction. The API object is created and registered once in the
 * constructor, and it is registered again before each send. Each public share method builds SDK
 * media objects and passes them to dispatchMessage. dispatchMessage shows an error toast when the
 * client does not support API calls; otherwise it picks a multi-message or single-message request
 * based on the API level the client reports.
 */
package com.midato.wenhuahutong.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareHelper {

    private static final String TAG = WeiboShareHelper.class.getSimpleName();
    private IWeiboShareAPI weiboApi;
    private Activity activity;

    public WeiboShareHelper(Activity activity) {
        this.activity = activity;
        initWeiboApi();
    }

    /**
     * 初始化微博分享API
     */
    private void initWeiboApi() {
        // Created from the application context; the Activity itself is kept for resources, toasts
        // and sending requests.
        weiboApi = WeiboShareSDK.createWeiboAPI(activity.getApplicationContext(), "YOUR_WEIBO_APP_KEY");
        // 将应用的appKey注册到微博
        weiboApi.registerApp();
    }

    public void shareWebpage(String title, String text, String actionUrl, Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        WebpageObject webpageObject = new WebpageObject();
        // Each shared page gets a freshly generated identify value.
        webpageObject.identify = Utility.generateGUID();

        webpageObject.title = title;
        webpageObject.description = text;
        // The page thumbnail is always the launcher icon; the bitmap passed in travels in the
        // separate ImageObject instead.
        webpageObject.setThumbImage(BitmapFactory.decodeResource(this.activity.getResources(), R.mipmap.ic_launcher));
        webpageObject.actionUrl = actionUrl;
        // No text object is passed: the multi-message path sends both image and page, and the
        // single-message path sends only the page.
        dispatchMessage(null, imageObject, webpageObject);
    }

    public void shareImage(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        dispatchMessage(null, imageObject, null);
    }

    private void dispatchMessage(TextObject text, ImageObject image, WebpageObject webpage) {
        weiboApi.registerApp();
        // 2. 检查微博客户端是否存在。
        if (weiboApi.isWeiboAppSupportAPI()) {
            // 3. 获取微博客户端支持的sdk的版本号。
            int sdkSupportedVersion = weiboApi.getWeiboAppSupportAPI();

            // Clients reporting 10351 or higher get the multi-message request; lower levels fall
            // back to a single media object.
            if (sdkSupportedVersion >= 10351) {
                sendMultiMessage(text, image, webpage); // 支持多种类型消息的发布
            } else {
                sendSingleMessage(text, image, webpage);
            }
        } else {
            ToastUtils.showToastRes(activity, R.string.weibo_share_error_hint);
        }
    }

    private void sendSingleMessage(TextObject text, ImageObject image, WebpageObject webpage) {
        LogUtil.info(TAG, "----->sendSingleMsg");
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();

        // Later assignments overwrite earlier ones, so web page wins over image and image over
        // text; shareWebpage on this path therefore sends only the page.
        if (text != null) {
            weiboMessage.mediaObject = text;
        }

        if (image != null) {
            weiboMessage.mediaObject = image;
        }

        if (webpage != null) {
            weiboMessage.mediaObject = webpage;
        }
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        weiboApi.sendRequest(this.activity, request);
    }

    //当应用支持较多内容微博应调用该方法发送微博
    private void sendMultiMessage(TextObject text, ImageObject image, WebpageObject webpage) {
        LogUtil.info(TAG, "----->sendMultiMsg");
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        if (text != null) {
            weiboMessage.textObject = text;
        }

        if (image != null) {
            weiboMessage.imageObject = image;
        }

        if (webpage != null) {
            // The web page goes in mediaObject, next to the separate text and image slots, so all
            // three can be sent in one request.
            weiboMessage.mediaObject = webpage;
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 3. 发送请求消息到微博，唤起微博分享界面
        weiboApi.sendRequest(this.activity, request);
    }
}
