/*
 * Uploads a list of local image paths as one multipart POST through Volley, using the URL, headers
 * and body of an ApiRequest. The JSON reply is parsed with Gson into UploadImageResult. The
 * callback gets the uploaded URL list when status is 1 and the list is non-empty. Otherwise it
 * gets a failure code: 997 for an empty parse, the server's errorCode for other statuses, and 999
 * for an empty list, a parse exception or a network error.
 */
package com.midato.wenhuahutong.network.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.midato.wenhuahutong.network.base.ApiRequest;
import com.midato.wenhuahutong.network.base.MultipartRequest;
import com.midato.wenhuahutong.network.base.RetryPolicyManager;
import com.midato.wenhuahutong.network.base.RequestManager;
import com.midato.wenhuahutong.network.gsonbean.result.UploadImageResult;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 *
 * 上传文件工具
 */
public class UploadUtils {

    private static final String TAG = UploadUtils.class.getSimpleName();

    private Context context;

    public UploadUtils(Context context) {
        this.context = context;
    }

    public interface UploadCallback {
        void onSuccess(ArrayList<String> urlList);

        void onFailure(int errorCode);
    }

    /**
     * 上传图片
     *
     * @param imagePathList
     */
    public void uploadImages(final ApiRequest request, final ArrayList<String> imagePathList, final UploadCallback callback) {

        // Both lambdas run when Volley delivers the response. Exactly one callback method is
        // invoked per request outcome.
        MultipartRequest multipartRequest = new MultipartRequest(context, Request.Method.POST, request.getUrl(), request.getHeaders(), request.getBody(), imagePathList, (JSONObject response) -> {
            try {
                UploadImageResult resultData = new Gson().fromJson(response.toString(), UploadImageResult.class);
                // Gson returns null for an empty JSON input, which is reported as 997.
                if (resultData == null) {
                    callback.onFailure(997);
                } else {
                    if (resultData.status == 1) {
                        ArrayList<String> uploadImagePathList = resultData.urlList;
                        if (uploadImagePathList != null && uploadImagePathList.size() > 0) {
                            callback.onSuccess(uploadImagePathList);
                        } else {
                            callback.onFailure(999);
                        }
                    } else {

                        // Any status other than 1 passes through the server-supplied error code
                        // unchanged.
                        callback.onFailure(resultData.errorCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

                callback.onFailure(999);
            }
        }, (VolleyError volleyError) -> {
            LogUtil.error(TAG, "----->onErrorResponse");

            callback.onFailure(999);
        });

        // Uploads use the long retry policy, since multipart bodies with images take longer than
        // ordinary requests.
        multipartRequest.setRetryPolicy(RetryPolicyManager.getInstance().getLongPolicy());
        // Tagging with TAG groups these requests in RequestManager under this class's name.
        RequestManager.getInstance(context).addRequest(multipartRequest, TAG);
    }

}
