/*
 * Holds a tag and a URL for the plain GET requests sent by CommonRequest.requestGet and
 * requestString. The two-argument constructor also copies the app version, OS version and uuid
 * from the session manager into private fields; the one-argument constructor sets only the tag and
 * leaves mUrl to subclasses.
 */
package com.midato.wenhuahutong.network.base;

import com.midato.wenhuahutong.App;
import com.midato.wenhuahutong.ParamsManager;

public abstract class BaseRequest {

    protected String mUrl;
    private String mTag;
    private String appVersion;
    private String osVersion;
    private String uuid;

    protected BaseRequest(String tag) {
        this.mTag = tag;
    }

    public BaseRequest(String tag, String url) {
        mTag = tag;
        mUrl = url;

        ParamsManager sharedPrefs = App.getInstance().getSessionManager();
        appVersion = sharedPrefs.getAppVersion();
        osVersion = sharedPrefs.getOsVersion();
        uuid = sharedPrefs.getUuid();
    }

    public String getUrl() {
        return mUrl;
    }

    public String getTag() {
        return mTag;
    }
}
