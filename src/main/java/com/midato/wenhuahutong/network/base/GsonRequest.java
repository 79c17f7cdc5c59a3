/*
 * Volley request that sends an optional UTF-8 string body and turns the JSON reply into an
 * instance of a caller-given class with Gson. On the worker thread, parseNetworkResponse first
 * reads the reply as a CommonResult to check errorCode, then parses it again into the target
 * class. Volley then passes the result to deliverResponse, or a failure to deliverError. Both
 * delivery paths clear the listener, so it fires at most once. A code of 701 also registers this
 * request in the RequestManager singleton's pending list.
 */
package com.midato.wenhuahutong.network.base;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/* Request for JSON messages
 * Provides the ability to deserialize the
 * response into a class of type T
 */
public class GsonRequest<T> extends Request<T> {

    private static final String TAG = GsonRequest.class.getSimpleName();

    private final static String ENCODING = "UTF-8";
    /**
     * Evaluates to "application/json; charset=UTF-8" and is used when the caller passes a null or
     * empty content type.
     */
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", ENCODING);

    private Class<T> clazz;
    private Gson gson;
    private Context appContext;
    private Response.Listener<T> listener;
    /**
     * Empty by default; when the caller gives a map, that map itself replaces it, not a copy.
     */
    private Map<String, String> headers = new HashMap<>();
    private String bodyContentType = CONTENT_TYPE;
    private final String requestBody;
    /**
     * Holds the raw bytes of the last reply whose errorCode was not 701, 702 or 703, and stays
     * null until such a reply is parsed.
     */
    private byte[] responseData;// response body

    public GsonRequest(Context context, int method, String url, Map<String, String> headers,
                       String bodyContentType, Class<T> clazz, String requestBody,
                       Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        // Only the application context is kept, so the request does not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.gson = new Gson();
        this.clazz = clazz;
        this.listener = listener;
        this.requestBody = requestBody;
        if (headers != null) {
            this.headers = headers;// user input headers
        }
        if (!TextUtils.isEmpty(bodyContentType)) {
            this.bodyContentType = bodyContentType;
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (null != listener) {
            listener.onResponse(response);
            // Clearing the listener turns any second delivery into a no-op.
            listener = null;
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            if (isCanceled()) {
                LogUtil.info(TAG, "----->isCanceled");
            }
            // The header charset is only logged; the body below is always decoded as UTF-8.
            String charsetName = HttpHeaderParser.parseCharset(response.headers);
            LogUtil.info(TAG, "----->headers charsetName: " + charsetName);
            String jsonString = new String(response.data, ENCODING);
            LogUtil.info(TAG, "----->Tag: " + getTag());
            LogUtil.info(TAG, "----->jsonString: " + jsonString);
            // Parsed only to read errorCode; the same string is parsed again into clazz below.
            CommonResult commonResult = gson.fromJson(jsonString, CommonResult.class);
            //check error codes in the json response
            if (commonResult != null && commonResult.errorCode == 701) {
                // Example: a reply with errorCode 701 is put in the pending list and leaves
                // responseData untouched, yet it is still returned as a success below.
                RequestManager.getInstance(appContext).addPendingRequest(this);
                LogUtil.error(TAG, "----->send broadcast COOKIE_TIME_OUT_CODE");
            } else if (commonResult != null && commonResult.errorCode == 702) {
                LogUtil.error(TAG, "----->send broadcast VERSION_NEW_CODE");
            } else if (commonResult != null && commonResult.errorCode == 703) {
                LogUtil.error(TAG, "----->send broadcast SERVER_UPKEEP_CODE");
            } else {
                responseData = response.data;
            }
            // Every errorCode, 701 to 703 included, ends here as a success; only a decoding or
            // JSON syntax failure becomes a ParseError.
            return Response.success(gson.fromJson(jsonString, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body means the request is sent without one.
            return requestBody == null ? null : requestBody.getBytes(ENCODING);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, ENCODING);
            return null;
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // The toast appears on every failure, before the error listener runs.
        ToastUtils.showToast(appContext, ErrorMessages.getErrorMessage(error, appContext));
        super.deliverError(error);
        // Once an error is delivered, the success listener is dropped, so a later deliverResponse
        // does nothing.
        listener = null;
    }

    public byte[] getResponseData() {
        return responseData;
    }
}
