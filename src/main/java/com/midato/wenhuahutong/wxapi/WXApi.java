/*
 * Sends WeChat share requests for a local image, a video link or a web page through one IWXAPI
 * handle created in the constructor. Each share fills a WXMediaMessage with its media object and
 * thumbnail bytes, wraps it in a SendMessageToWX.Req tagged with a transaction id, and targets the
 * timeline or a chat according to isTimeline. Only the web page share checks WeChat's supported
 * API level first. Exceptions thrown while building or sending are printed and the share is
 * dropped, so callers get no result.
 */
package com.midato.wenhuahutong.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.midato.wenhuahutong.R;
import com.midato.wenhuahutong.utils.BitmapUtils;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WXApi {
    private static final String TAG = WXApi.class.getSimpleName();

    private IWXAPI wxApi;
    /**
     * Apart from creating wxApi, this is used only for the toast shown when timeline support is
     * missing.
     */
    private Context context;

    public WXApi(Context c) {
        context = c;
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    /**
     * 分享本地图片
     * @param imagePath
     * @param isTimeline true朋友圈，false聊天界面
     */
    public void shareLocalImage(String imagePath, boolean isTimeline){
        LogUtil.info(TAG, "----->shareLocalImage: " + imagePath);
        // A null or empty path skips the share.
        if (!TextUtils.isEmpty(imagePath)){
            try {
                File file = new File(imagePath);
                // A missing path or a directory fails this test, and the share is skipped without
                // an error.
                if (file.isFile() && file.exists()) {
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.setImagePath(imagePath);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;

                    // If BitmapFactory cannot decode the file it returns null, the next line
                    // throws, and the catch below drops the share.
                    Bitmap bmp = BitmapFactory.decodeFile(imagePath);
                    LogUtil.info(TAG, "----->bmp width:" + bmp.getWidth());
                    //设置缩略图
                    Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth()/10, bmp.getHeight()/10);
                    // The thumbnail is a tenth of each side, so a 1080x1920 photo gives 108x192;
                    // only the thumbnail is used from here on, so the full bitmap is recycled.
                    bmp.recycle();
                    msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Yields "img" followed by the current time in milliseconds.
                    req.transaction = buildTransactionId("img");
                    req.message = msg;
                    req.scene =  isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shares a video by URL; an empty or null URL skips it, and no timeline support check is made.
     */
    public void shareVideo(String title, String description, String videoUrl, Bitmap videoCover, boolean isTimeline){
        LogUtil.info(TAG, "----->shareVideo: " + videoUrl);
        if (!TextUtils.isEmpty(videoUrl)){
            try {
                WXVideoObject videoObject = new WXVideoObject();
                videoObject.videoUrl = videoUrl;
                WXMediaMessage msg = new WXMediaMessage(videoObject);
                msg.title = title;
                msg.description = description;
                // The cover becomes thumbnail bytes through BitmapUtils, with a 150 by 150 target.
                msg.thumbData = BitmapUtils.compressBitmapToSize(videoCover, 150, 150, false);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("video");
                req.message = msg;
                req.scene =  isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the installed WeChat's API level reaches the SDK's timeline
     * threshold; otherwise it logs and shows a toast, or prints an exception, and returns false.
     */
    private boolean checkTimelineSupport(){
        LogUtil.info(TAG, "----->checkTimelineSupport");
        try {
            int wxSdkVersion = wxApi.getWXAppSupportAPI();
            LogUtil.info(TAG, "----->wxSdkVersion: " + Integer.toHexString(wxSdkVersion));
            if (wxSdkVersion >= com.tencent.mm.opensdk.constants.Build.TIMELINE_SUPPORTED_SDK_INT) {
                return true;
            } else {
                LogUtil.error(TAG, "----->Please install latest WeChat App");
                ToastUtils.showToastRes(context, R.string.wechat_error_hint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Appends the millisecond clock to the prefix, or returns the bare count for a null prefix;
     * two calls with the same prefix in the same millisecond give equal ids.
     */
    private String buildTransactionId(String prefix) {
        return prefix==null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * Sends nothing unless checkTimelineSupport passes, even when isTimeline is false and a chat
     * is the target.
     */
    public void shareWebpage(String title, String description, String webpageUrl, Bitmap thumb, boolean isTimeline) {
        if (checkTimelineSupport()) {
            try {
                // 初始化一个 WXWebPageObject，填写url
                WXWebpageObject webPageObject = new WXWebpageObject();
                webPageObject.webpageUrl = webpageUrl;
                // 用 WXWebPageObject 对象初始化一个 WXMediaMessage 对象
                WXMediaMessage msg = new WXMediaMessage(webPageObject);
                msg.title = title;
                msg.description = description;
                // Stretches the thumb to exactly 150 by 150 with filtering, so a non-square image
                // is distorted.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmp);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("webpage");
                req.message = msg;
                req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
