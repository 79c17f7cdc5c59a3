// Stand-in for Aliyun VOD upload's VODSVideoUploadClientImpl (com.alibaba.sdk.android.vod.upload): no VOD service here, so every upload fails.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, final VODSVideoUploadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUploadFailed("ServiceUnavailable", "VOD upload service is not available");
            }
        });
    }

    /**
     * refreshSTSToken ignores the new credentials here, while the real client uses them to carry
     * on the upload.
     */
    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expriedTime) {
    }

    @Override
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
