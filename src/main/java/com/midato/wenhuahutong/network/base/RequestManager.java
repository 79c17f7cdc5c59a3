/*
 * Holds one process-wide Volley RequestQueue and routes requests into it. addRequest first
 * installs the TrustAllCerts manager as the HttpsURLConnection default. It then tags the request,
 * gives it a fresh short retry policy and enqueues it. newGsonRequest and newStringRequest build a
 * request and pass it through addRequest. Queued requests can be cancelled by exact tag or by tag
 * prefix, and GsonRequest stores requests here through addPendingRequest.
 */
package com.midato.wenhuahutong.network.base;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.ArrayList;
import java.util.Map;

/*
Configures FIFO request queue and request creation
 */
public class RequestManager {

    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * Created by the first getInstance call; the context passed on later calls is ignored.
     */
    private static RequestManager instance;
    private RequestQueue requestQueue;
    private ArrayList<Request> pendingRequests;


    private RequestManager(Context context) {
        if (requestQueue == null) {
            // The application context keeps the queue from holding on to an activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    /*
    returns manager with application context
     */
    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                instance = new RequestManager(context);
            }
        }
        return instance;
    }

    public void addRequest(Request request, String tag) {
        // Runs on every add, so each request replaces the default HTTPS socket factory with a
        // newly built context.
        TrustAllCerts.installAsDefault(); // installs the default HTTPS trust manager
        if (request != null) {
            try {
                request.setTag(tag);
                LogUtil.info(TAG, "----->url: " + request.getUrl());
                LogUtil.info(TAG, "----->ContentType: " + request.getBodyContentType());
                // Replaces any retry policy the caller set with a new one that has a 20-second
                // timeout.
                request.setRetryPolicy(RetryPolicyManager.getInstance().getShortPolicy());
                requestQueue.add(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public GsonRequest newGsonRequest(Context context, String tag, int method,
                                      String url, Map<String, String> headers,
                                      String ContentType, Class<?> clazz, String jsonString,
                                      Response.Listener<?> listener,
                                      Response.ErrorListener errorListener){
        // The returned request is already in the queue.
        GsonRequest request = new GsonRequest(context, method, url, headers, ContentType,
                clazz, jsonString, listener, errorListener);
        addRequest(request, tag);
        return request;
    }

    public StringRequest newStringRequest(String tag,
                                          int method,
                                          String url,
                                          Response.Listener<String> listener,
                                          Response.ErrorListener errorListener
                                          ){
        StringRequest request = new StringRequest(method, url, listener, errorListener);
        addRequest(request,tag);
        return request;
    }

    /**
     * Synchronized because GsonRequest calls it from Volley's network threads; the list is created
     * on first use and accepts duplicates.
     */
    public synchronized void addPendingRequest(Request request) {
        if (pendingRequests == null) {
            pendingRequests = new ArrayList<>();
        }
        pendingRequests.add(request);
    }

    public void cancelByTag(final String tag) {
        /*
        Cancel all requests whose tag equals the given tag, ignoring case.
         */
        requestQueue.cancelAll(request -> tagEquals(tag, request));
    }

    /**
     * A null or empty tag never matches, and neither does a request without a tag. Example: tag
     * "home" matches a request tagged "HOME".
     */
    private static boolean tagEquals(String tag, Request request) {
        if (!TextUtils.isEmpty(tag)) {
            Object objTag = request.getTag();
            if (objTag != null) {
                return tag.equalsIgnoreCase(objTag.toString());
            }
        }
        return false;
    }

    /**
     * Unlike cancelByTag, this prefix test is case-sensitive: "home" cancels "home_list" but not
     * "Home_list".
     */
    public void cancelByTagPrefix(final String tag) {
        requestQueue.cancelAll(request -> tagStartsWith(tag, request));
    }

    private static boolean tagStartsWith(String tag, Request request) {
        if (!TextUtils.isEmpty(tag)) {
            Object objTag = request.getTag();
            if (objTag != null) {
                return objTag.toString().startsWith(tag);
            }
        }
        return false;
    }

}
