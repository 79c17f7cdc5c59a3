/*
 * Volley request that uploads a multipart body and delivers the reply as a JSONObject. The body
 * holds one UTF-8 "json" text part plus each listed file that exists on disk. getBodyContentType
 * and getBody both read the one entity built in the constructor, so the boundary in the header
 * matches the body. The reply is decoded as UTF-8 and checked for errorCode through CommonResult.
 * It is then parsed into a JSONObject and passed through deliverResponse and notifyResponse to the
 * listener. Failures show a toast and go to the error listener.
 */
package com.midato.wenhuahutong.network.base;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.midato.wenhuahutong.custom.MyToast;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared with the raw Request type, so deliverResponse receives Object and casts it back to the
 * JSONObject built in parseNetworkResponse.
 */
public class MultipartRequest extends Request {

    private static final String TAG = MultipartRequest.class.getSimpleName();

    /**
     * Stores the context exactly as given, not its application context.
     */
    private Context appContext;
    private String jsonBody;
    private List<String> filePaths;
    private final Response.Listener<JSONObject> listener;
    private Map<String, String> headers = new HashMap<>();
    private org.apache.http.entity.mime.MultipartEntityBuilder multipartBuilder;
    private org.apache.http.HttpEntity entity;

    public MultipartRequest(Context context,
                            int method,
                            String url,
                            Map<String, String> headers,
                            String jsonBody,
                            List<String> filePaths,
                            Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.appContext = context;
        this.listener = listener;
        this.jsonBody = jsonBody;
        if(headers != null) {
            this.headers = headers;
        }
        this.filePaths = filePaths;
        // The entity is built once, here, so the json part and file list are fixed at
        // construction. addParts must run before build(), and getBody and getBodyContentType both read
        // this entity.
        this.multipartBuilder = org.apache.http.entity.mime.MultipartEntityBuilder.create();
        // BROWSER_COMPATIBLE mode leaves out the extra per-part headers that strict mode writes,
        // matching what browsers send for form uploads.
        multipartBuilder.setMode(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);
        addParts();
        entity = multipartBuilder.build();
    }

    @Override
    protected void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only succeeds with a JSONObject.
        notifyResponse((JSONObject) response);
    }

    private void addParts(){
        // add json
        try {
            // UTF-8 is named explicitly so that non-ASCII text in the json part is encoded the
            // same way the reply is decoded.
            org.apache.http.entity.mime.content.StringBody contentBody = new org.apache.http.entity.mime.content.StringBody(jsonBody, java.nio.charset.Charset.forName("UTF-8"));
            multipartBuilder.addPart("json", contentBody);
        }catch (UnsupportedEncodingException e){
            // If this part cannot be built, it is skipped and the upload carries only the files.
            VolleyLog.e("UnsupportedEncodingException");
        }
        // add existing files
        if (filePaths != null && filePaths.size() > 0) {
            for (String path : filePaths) {
                File file = new File(path);
                // Missing paths are skipped without notice. Example: for paths [a.jpg, gone.png,
                // b.jpg] where gone.png does not exist, two parts are sent, both under the field
                // name "file[]".
                if (file.exists()) {
                    org.apache.http.entity.mime.content.FileBody contentBody = new org.apache.http.entity.mime.content.FileBody(file);
                    multipartBuilder.addPart("file[]", contentBody);
                }
            }
        }
    }

    @Override
    public String getBodyContentType() {
        // Returns multipart/form-data with the boundary chosen when the entity was built, which is
        // the boundary the bytes from getBody use.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, file contents included, is buffered in memory before it is sent.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // write the multipart body into the buffer
            entity.writeTo(bos);

        } catch (IOException e) {
            // On failure, the bytes written so far are still returned as the body.
            VolleyLog.e("IOException writing to ByteArrayOutputStream--" + e.toString());
        }
        return bos.toByteArray();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            if(isCanceled()) {
                LogUtil.info(TAG, "----->isCanceled");
            }
            String charsetName = HttpHeaderParser.parseCharset(response.headers);
            LogUtil.info(TAG, "----->headers charsetName: " + charsetName);
            String jsonString = new String(response.data, "UTF-8");
            LogUtil.info(TAG, "----->Tag: " + getTag());
            LogUtil.info(TAG, "----->jsonString: " + jsonString);
            // Read only for errorCode; a reply that Gson cannot parse fails here with a ParseError
            // before the JSONObject step.
            CommonResult commonResult = new Gson().fromJson(jsonString, CommonResult.class);
            // 错误响应码
            if(commonResult!=null&&commonResult.errorCode == 701){
                LogUtil.error(TAG, "----->send broadcast COOKIE_TIME_OUT_CODE");
            } else if (commonResult!=null&&commonResult.errorCode == 702) {
                LogUtil.error(TAG, "----->send broadcast VERSION_NEW_CODE");
            }else if (commonResult!=null&&commonResult.errorCode == 703){
                LogUtil.error(TAG, "----->send broadcast SERVER_UPKEEP_CODE");
            }
            // All error codes reach this line as a success. Unlike in GsonRequest, a 701 reply
            // does not add this request to the pending list.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException j){
            return Response.error(new ParseError(j));
        } catch (com.google.gson.JsonParseException g){
            return Response.error(new ParseError(g));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The toast comes first, then the error listener; the success listener stays set.
        MyToast.showToast(appContext, ErrorMessages.getErrorMessage(error, appContext));
        super.deliverError(error);
    }


    protected void notifyResponse(JSONObject response) {
        // Protected, so a subclass can change how the parsed JSONObject reaches the caller.
        listener.onResponse(response);
    }

}
