package com.midato.wenhuahutong.network.gsonbean.params;

import android.net.Uri;

import com.midato.wenhuahutong.network.base.ApiRequest;

/**
 * Asks WeChat's open api for the profile (nickname, portrait, union id) of a signed-in user. The
 * token and open id go in the url, so the body carries no fields.
 */
public class WXGetUserInfoParams extends ApiRequest {
    public String accessToken;
    public String openId;
    private String url;

    public WXGetUserInfoParams(String baseUrl) {
        super(baseUrl, "");
    }

    /**
     * Builds the url from accessToken and openId; call after setting both. The system property api.base.url,
     * as in ApiRequest, takes the place of WeChat's host.
     */
    public void buildParams() {
        url = System.getProperty("api.base.url", "https://api.weixin.qq.com/") + "sns/userinfo?access_token="
                + Uri.encode(accessToken) + "&openid=" + Uri.encode(openId);
    }

    @Override
    public String getUrl() {
        return url;
    }
}
