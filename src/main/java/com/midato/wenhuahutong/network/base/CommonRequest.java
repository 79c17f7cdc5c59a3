/*
 * Turns ApiRequest and BaseRequest objects into Volley requests through RequestManager and chooses
 * how each reply reaches the caller. Each public method returns the queued GsonRequest or
 * StringRequest, or null when a cached ApiRequest is answered from a file because there is no
 * network; in that case the callback or listener runs before the method returns. Online requests
 * that have a cache path are stored in the shared field mRequest, and a background thread later
 * writes a request's response data to a file named by buildCachePath. Only requests without a
 * cache path carry the ApiRequest headers.
 */
package com.midato.wenhuahutong.network.base;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;
import com.midato.wenhuahutong.utils.FileStorage;
import com.midato.wenhuahutong.utils.LogUtil;
import com.midato.wenhuahutong.utils.NetworkUtils;

/**
 * Wraps RequestManager to build requests and route each reply to a callback, a listener or an
 * error toast. When the ApiRequest has a non-empty mCachePath, online replies are also written to
 * a file, and that file answers the request when no network is available.
 */
public class CommonRequest<T> {

    /**
     * Always an application context, taken from the given context or from App when that is null.
     * It is used for the queue, network checks, cache reads and toasts.
     */
    private Context mContext;
    private RequestManager mRequestQueue;
    /**
     * Holds the GsonRequest last built on an online cached path by any method of this instance.
     * The cache writers in requestWithListener and requestInternal read their bytes from it, and
     * each later request of that kind replaces it.
     */
    private GsonRequest mRequest;

    public CommonRequest(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        } else {
            mContext = App.getContext();
        }
        mRequestQueue = RequestManager.getInstance(mContext.getApplicationContext());
    }

    /**
     * Picks one of three outcomes. With no cache path it sends a POST with the ApiRequest headers
     * and returns it. With a cache path and network it sends one without headers and caches the
     * reply. With a cache path and no network it reads the file, calls callback synchronously and
     * returns null.
     */
    public <T extends CommonResult> GsonRequest requestWithCallback(final ApiRequest request, Class<T> clazz,
                                           final ResponseCallback<T> callback) {
        if (TextUtils.isEmpty(request.mCachePath)) {

            return mRequestQueue.newGsonRequest(mContext, request.getTag(), Request.Method.POST, request.getUrl(),
                    request.getHeaders(), null, clazz, request.getBody(), new Response.Listener<T>() {

                        @Override
                        public void onResponse(T response) {
                            deliverResult(callback, response);
                        }

                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            deliverError(callback, error);
                        }

                    });
        }

        //有缓存的情况
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // The returned request is also kept in mRequest; the background cache write reads the
            // raw reply from this request itself.
            final GsonRequest[] sent = new GsonRequest[1];
            return mRequest = sent[0] = mRequestQueue.newGsonRequest(mContext, request.getTag(), Request.Method.POST, request.getUrl(),
                    null, null, clazz, request.getBody(), new Response.Listener<T>() {

                        @Override
                        public void onResponse(T response) {
                            deliverResultAndCache(callback, request, response, sent[0]);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            deliverVolleyError(callback, error);
                        }
                    });
        } else {
            LogUtil.error(CommonRequest.class.getSimpleName(), "----->request from cache");
            // The file name is built from the same body hash that is used when saving, so only a
            // request whose exposed fields serialize identically finds the stored reply.
            byte[] bytes = FileStorage.readFile(buildCachePath(request.mCachePath, request.getBody()));
            try {
                if (bytes != null) {
                    String jsonString = new String(bytes, "UTF-8");
                    LogUtil.error(CommonRequest.class.getSimpleName(), "----->cache jsonString: " + jsonString);
                    // The cached result goes to onSuccess without a status check. A failed decode
                    // or parse lands in the catch and reports 998.
                    T result = new Gson().fromJson(jsonString, clazz);
                    callback.onSuccess(result);
                } else {
                    // When readFile returns null, the callback gets 998, the code ErrorMessages
                    // maps to the cache-load message.
                    callback.onError(998);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(998);
            }
        }

        // Reached only on the offline cache path, because the other two branches return earlier.
        return null;
    }

    /**
     * A null parse shows a toast for 997 and the callback hears nothing. A non-null result is
     * passed on whatever its status.
     */
    private <T extends CommonResult> void deliverResult(ResponseCallback<T> callback, T response) {
        if (response == null) {
            ErrorMessages.showError(mContext, 997);
        } else {
            callback.onSuccess(response);
        }
    }

    /**
     * The HTTP status is only logged. The callback always gets 999, whatever the cause.
     */
    private static void deliverError(ResponseCallback<?> callback, VolleyError error) {
        if (error != null && error.networkResponse != null) {
            LogUtil.error(CommonRequest.class.getSimpleName(), "----->onErrorResponse: " + error.networkResponse.statusCode);
        }
        callback.onError(999);
    }

    /**
     * Overload that writes whatever request mRequest holds when the write runs.
     */
    private <T extends CommonResult> void deliverResultAndCache(ResponseCallback<T> callback, final ApiRequest request, T response) {
        deliverResultAndCache(callback, request, response, mRequest);
    }

    /**
     * Delivers first, then writes the file on a new thread so the file I/O stays off the delivery
     * thread. The write uses sent, the request this reply came from.
     */
    private <T extends CommonResult> void deliverResultAndCache(ResponseCallback<T> callback, final ApiRequest request, T response, final GsonRequest sent) {
        callback.onSuccess(response);

        // save json
        new Thread(new Runnable() {

            @Override
            public void run() {
                saveCache(request, sent);
            }
        }).start();
    }

    private void saveCache(ApiRequest request) {
        saveCache(request, mRequest);
    }

    private void saveCache(ApiRequest request, GsonRequest sent) {
        // The path is rebuilt from the current body, so it matches the path the offline branch
        // reads.
        FileStorage.writeFile(buildCachePath(request.mCachePath, request.getBody()), sent.getResponseData());
    }

    private static void deliverVolleyError(ResponseCallback<?> callback, VolleyError error) {
        if (error != null && error.networkResponse != null) {
            LogUtil.error(CommonRequest.class.getSimpleName(), "----->onErrorResponse: " + error.networkResponse.statusCode);
        }
        callback.onError(999);
    }

    /**
     * Has the same three branches as requestWithCallback, but parses into CommonResult, passes on
     * only results with status 1 and reports every failure as a toast instead of calling back.
     */
    public GsonRequest requestWithListener(final ApiRequest request, final CommonResultListener listener) {
        // 无缓存
        if (TextUtils.isEmpty(request.mCachePath)) {
            return mRequestQueue.newGsonRequest(mContext, request.getTag(), Request.Method.POST, request.getUrl(),
                    request.getHeaders(), null, CommonResult.class, request.getBody(), new Response.Listener<CommonResult>() {

                        @Override
                        public void onResponse(CommonResult response) {
                            notifyListener(listener, response);
                        }

                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            notifyVolleyError(error);
                        }
                    });
        }

        // 有缓存
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // notifyResultAndSave calls the listener without a null check, so listener must be
            // non-null on the cached paths.
            return mRequest = mRequestQueue.newGsonRequest(mContext, request.getTag(), Request.Method.POST, request.getUrl(),
                    null, null, CommonResult.class, request.getBody(), new Response.Listener<CommonResult>() {

                        @Override
                        public void onResponse(CommonResult response) {
                            notifyResultAndSave(listener, request, response);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            notifyError(error);
                        }
                    });
        } else {
            LogUtil.error(CommonRequest.class.getSimpleName(), "----->request from cache");
            byte[] bytes = FileStorage.readFile(buildCachePath(request.mCachePath, request.getBody()));
            try {
                if (bytes != null) {
                    String jsonString = new String(bytes, "UTF-8");
                    LogUtil.error(CommonRequest.class.getSimpleName(), "----->cache jsonString: " + jsonString);
                    CommonResult result = new Gson().fromJson(jsonString, CommonResult.class);
                    if (result == null) {
                        ErrorMessages.showError(mContext, 998);
                    } else if (result.status == 1) {
                        listener.onSuccess(result);
                    } else {
                        // A cached reply with a status other than 1 replays its own errorCode as
                        // the same toast the online call would have shown.
                        ErrorMessages.showError(mContext, result.errorCode);
                    }
                } else {
                    ErrorMessages.showError(mContext, 998);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorMessages.showError(mContext, 998);
            }
        }
        return null;
    }

    /**
     * A null result shows 997, status 1 goes to the listener if there is one, and any other status
     * shows the server's errorCode. A code missing from ErrorMessages falls back to the text
     * stored under 997.
     */
    private void notifyListener(CommonResultListener l, CommonResult r) {
        if (r == null) {
            ErrorMessages.showError(mContext, 997);
        } else if (r.status == 1) {
            if (l != null) {
                l.onSuccess(r);
            }
        } else {
            ErrorMessages.showError(mContext, r.errorCode);
        }
    }

    /**
     * Uses the HTTP status as the error code. For example, a 500 reply calls showError(500), which
     * has no entry and falls back to the 997 text. An error with no response shows 999.
     */
    private void notifyVolleyError(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            ErrorMessages.showError(mContext, error.networkResponse.statusCode);
        } else {
            ErrorMessages.showError(mContext, 999);
        }
    }

    /**
     * The file is written even when r is null or its status is not 1, so an error reply also
     * becomes the offline answer.
     */
    private void notifyResultAndSave(CommonResultListener l, final ApiRequest request, CommonResult r) {
        if (r == null) {
            ErrorMessages.showError(mContext, 997);
        } else if (r.status == 1) {
            l.onSuccess(r);
        } else {
            ErrorMessages.showError(mContext, r.errorCode);
        }

        // save json
        new Thread(new Runnable() {

            @Override
            public void run() {
                saveCacheInBackground(request);
            }
        }).start();
    }

    /**
     * Takes the bytes from mRequest as it stands when this thread runs.
     */
    private void saveCacheInBackground(ApiRequest request) {
        FileStorage.writeFile(buildCachePath(request.mCachePath, request.getBody()), mRequest.getResponseData());
    }

    /**
     * Unlike notifyVolleyError, the status is only logged and the toast always uses 999.
     */
    private void notifyError(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            LogUtil.error(CommonRequest.class.getSimpleName(), "----->onErrorResponse: " + error.networkResponse.statusCode);
        }
        ErrorMessages.showError(mContext, 999);
    }

    /**
     * Shows toasts on failure. requestQuietly is the silent variant, and both pass only status-1
     * results to l.
     */
    public <T extends CommonResult> GsonRequest requestWithListenerClass(final ApiRequest request, Class<T> clazz, final CommonResultListener<T> l) {
        return requestInternal(request, clazz, l, true);
    }

    public <T extends CommonResult> GsonRequest requestQuietly(final ApiRequest request, Class<T> clazz, final CommonResultListener<T> l) {
        return requestInternal(request, clazz, l, false);
    }

    /**
     * showErrors gates every toast: with false, failures are dropped silently, while the listener
     * still gets only results with status 1, whether they come from the network or the cache file.
     */
    private <T extends CommonResult> GsonRequest requestInternal(final ApiRequest request, Class<T> clazz, final CommonResultListener<T> listener, final boolean showErrors) {
        // 无缓存
        if (TextUtils.isEmpty(request.mCachePath)) {
            return mRequestQueue.newGsonRequest(mContext, request.getTag(), Request.Method.POST, request.getUrl(),
                    request.getHeaders(), null, clazz, request.getBody(), new Response.Listener<T>() {

                        @Override
                        public void onResponse(T response) {
                            notifyResultIf(showErrors, listener, response);
                        }

                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            notifyVolleyErrorIf(showErrors, error);
                        }
                    });
        }

        // 有缓存
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            return mRequest = mRequestQueue.newGsonRequest(mContext, request.getTag(), Request.Method.POST, request.getUrl(),
                    null, null, clazz, request.getBody(), new Response.Listener<T>() {

                        @Override
                        public void onResponse(T response) {
                            notifyResultAndSaveIf(showErrors, listener, request, response);
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            notifyErrorIf(showErrors, error);
                        }
                    });
        } else {
            LogUtil.error(CommonRequest.class.getSimpleName(), "----->request from cache");
            byte[] bytes = FileStorage.readFile(buildCachePath(request.mCachePath, request.getBody()));
            try {
                if (bytes != null) {
                    String jsonString = new String(bytes, "UTF-8");
                    LogUtil.error(CommonRequest.class.getSimpleName(), "----->cache jsonString: " + jsonString);
                    T result = new Gson().fromJson(jsonString, clazz);
                    if (result == null) {
                        if (showErrors) ErrorMessages.showError(mContext, 998);
                    } else if (result.status == 1) {
                        listener.onSuccess(result);
                    } else {
                        if (showErrors) ErrorMessages.showError(mContext, result.errorCode);
                    }
                } else {
                    if (showErrors) ErrorMessages.showError(mContext, 998);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (showErrors) ErrorMessages.showError(mContext, 998);
            }
        }
        return null;
    }

    private <T extends CommonResult> void notifyResultIf(boolean showErrors, CommonResultListener<T> l, T r) {
        if (r == null) {
            if (showErrors) ErrorMessages.showError(mContext, 997);
        } else if (r.status == 1) {
            l.onSuccess(r);
        } else {
            if (showErrors) ErrorMessages.showError(mContext, r.errorCode);
        }
    }


    /**
     * With showErrors false nothing happens, not even a log entry.
     */
    private void notifyVolleyErrorIf(boolean showErrors, VolleyError error) {
        if (showErrors) {
            if (error != null && error.networkResponse != null) {
                ErrorMessages.showError(mContext, error.networkResponse.statusCode);
            } else {
                ErrorMessages.showError(mContext, 999);
            }
        }
    }

    /**
     * As in notifyResultAndSave, the cache write runs whatever r turned out to be.
     */
    private <T extends CommonResult> void notifyResultAndSaveIf(boolean showErrors, CommonResultListener<T> l, final ApiRequest request, T r) {
        if (r == null) {
            if (showErrors) ErrorMessages.showError(mContext, 997);
        } else if (r.status == 1) {
            l.onSuccess(r);
        } else {
            if (showErrors) ErrorMessages.showError(mContext, r.errorCode);
        }

        // save json
        new Thread(new Runnable() {

            @Override
            public void run() {
                saveCacheTask(request);
            }
        }).start();
    }

    private void saveCacheTask(ApiRequest request) {
        FileStorage.writeFile(buildCachePath(request.mCachePath, request.getBody()), mRequest.getResponseData());
    }

    /**
     * The status is logged even when showErrors is false.
     */
    private void notifyErrorIf(boolean showErrors, VolleyError error) {
        if (error != null && error.networkResponse != null) {
            LogUtil.error(CommonRequest.class.getSimpleName(), "----->onErrorResponse: " + error.networkResponse.statusCode);
        }
        if (showErrors) ErrorMessages.showError(mContext, 999);
    }

    /**
     * An empty body gives an empty path. Otherwise the path is the prefix plus the hex of the
     * body's hashCode: for the body {} the hash is 123*31+125 = 3938, so the result is cache +
     * "f62". A negative hash yields eight hex digits.
     */
    private String buildCachePath(String cache, String body) {
        String path = "";
        if (!TextUtils.isEmpty(body)) {
            path += cache;
            path += Integer.toHexString(body.hashCode()).toLowerCase();
        }
        LogUtil.info(CommonRequest.class.getSimpleName(), "----->buildCachePath: " + path);
        return path;
    }

    /**
     * A GET with no headers and no body. The parsed result goes to callback without a status or
     * null check. An HTTP status is passed to onError as is, and 999 is used when there is none.
     * callback may be null.
     */
    // API 参数（ApiRequest）走 requestWithCallback 的 POST
    public <T extends CommonResult> GsonRequest requestGet(ApiRequest request, Class<T> clazz, final ResponseCallback<T> callback) {
        return requestWithCallback(request, clazz, callback);
    }

    /**
     * Sends request.getUrl() as it is, with GET. Of the BaseRequest fields, only the tag and the
     * URL are used.
     */
    public <T extends CommonResult> GsonRequest requestGet(BaseRequest request, Class<T> clazz, final ResponseCallback<T> callback) {
        return mRequestQueue.newGsonRequest(mContext, request.getTag(), Request.Method.GET, request.getUrl(), null, null, clazz, null, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                deliverGetResult(callback, response);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                deliverGetError(callback, error);
            }
        });
    }

    /**
     * Takes the raw ResponseCallback type, so the response, null included, is passed on without a
     * status check.
     */
    private static void deliverGetResult(ResponseCallback callback, CommonResult response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    /**
     * Passes the HTTP status itself, for example 404, or 999 when no response arrived. With a null
     * callback the error is dropped.
     */
    private static void deliverGetError(ResponseCallback<?> callback, VolleyError error) {
        if (error != null && error.networkResponse != null) {
            if (callback != null) {
                callback.onError(error.networkResponse.statusCode);
            }
        } else {
            if (callback != null) {
                callback.onError(999);
            }
        }

    }

    /**
     * Returns the body as text through RequestManager.newStringRequest, with no headers, no
     * caching and no toasts. Errors are reported the same way as in deliverGetError.
     */
    public StringRequest requestString(BaseRequest request, final ResponseCallback<String> callback) {
        return mRequestQueue.newStringRequest(request.getTag(), Request.Method.GET, request.getUrl(), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                deliverString(callback, response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                deliverStringError(callback, error);
            }
        });
    }

    private static void deliverString(ResponseCallback<String> callback, String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    private static void deliverStringError(ResponseCallback<?> callback, VolleyError error) {
        if (error != null && error.networkResponse != null) {
            if (callback != null) {
                callback.onError(error.networkResponse.statusCode);
            }
        } else {
            if (callback != null) {
                callback.onError(999);
            }
        }
    }

}
