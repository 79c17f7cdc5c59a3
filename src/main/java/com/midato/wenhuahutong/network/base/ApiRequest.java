/*
 * Describes one POST call to the API: the constructor builds the endpoint URL from an action name
 * and fills a header map with fixed values plus the app version, OS version, uuid and CID read
 * from the session manager. Subclasses add their request parameters as fields marked with Gson's
 * @Expose, and getBody serializes only those, so the fields declared here never appear in the
 * JSON. CommonRequest reads the URL, headers, body and tag, and the value of mCachePath decides
 * whether it caches the reply.
 */
package com.midato.wenhuahutong.network.base;

import com.google.gson.GsonBuilder;
import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.ParamsManager;
import com.midato.wenhuahutong.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiRequest {

    private static final String KEY_HEADER_APP_KEY = "x-client-appkey";
    private static final String KEY_HEADER_LANGUAGE = "Accept-Language";
    private static final String KEY_HEADER_SOFT_VERSION = "x-client-ver";
    private static final String KEY_HEADER_IDENTIFIER = "x-client-identifier";
    private static final String KEY_HEADER_UDID = "x-client-udid";
    private static final String KEY_HEADER_CID = "x-client-CID";

    private String mUrl;
    private Map<String, String> mHeaders;
    private String mTag;

    /**
     * Not set here. CommonRequest caches only when a caller sets this to a non-empty string, and
     * uses it as the prefix of the cache file path.
     */
    public String mCachePath;

    /**
     * The public constructor always passes true, so the https base is used unless the api.base.url
     * property is set. The URL is set before the headers are built.
     */
    private ApiRequest(String tag, String action, boolean isHttps) {
        mHeaders = new HashMap<>();
        mTag = tag;
        // 设置url
        setUrlAction(action, isHttps);
        // 设置headers
        ParamsManager sharedPrefs = App.getInstance().getSessionManager();
        String appVersion = sharedPrefs.getAppVersion();
        String osVersion = sharedPrefs.getOsVersion();
        String uuid = sharedPrefs.getUuid();
        String cid = sharedPrefs.getCid();

        mHeaders.put(KEY_HEADER_APP_KEY, "1");
        mHeaders.put(KEY_HEADER_LANGUAGE, "zh");
        mHeaders.put(KEY_HEADER_SOFT_VERSION, appVersion);
        mHeaders.put(KEY_HEADER_IDENTIFIER, osVersion);
        mHeaders.put(KEY_HEADER_UDID, uuid);
        mHeaders.put(KEY_HEADER_CID, cid);
        LogUtil.info("----->header:" + mHeaders);
    }

    public ApiRequest(String tag, String action) {
        this(tag, action, true);
    }

    protected void setUrlAction(String action, boolean isHttps) {
        // The system property api.base.url (for example http://127.0.0.1:8080/) points the app at another server.
        String base = System.getProperty("api.base.url");
        if (base != null) {
            mUrl = base + action;
        } else if (isHttps) {
            mUrl = "https://api.service.example/" + action;
        } else {
            mUrl = "http://api.service.example/" + action;
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public String getBody() {

        // The JSON is rebuilt on every call, and CommonRequest also hashes this string to name the
        // cache file, so two requests whose exposed fields serialize the same way share one cache
        // file.
        String jsonString = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
        LogUtil.info("----->params gson string: " + jsonString);
        return jsonString;
    }

    public String getTag() {
        return mTag;
    }

}
