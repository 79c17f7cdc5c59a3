package com.midato.wenhuahutong.network.gsonbean.params;

import android.net.Uri;

import com.midato.wenhuahutong.network.base.BaseRequest;

/**
 * GET to QQ's open api asking which union id the access token belongs to. The reply is JSONP,
 * read by QQApi.parseUnionId.
 */
public class QQGetUnionIdParams extends BaseRequest {
    public String accessToken;

    public QQGetUnionIdParams(String tag) {
        super(tag);
    }

    /**
     * Puts the token into the url; call after setting accessToken.
     */
    public void buildParams() {
        mUrl = "https://graph.qq.com/oauth2.0/me?access_token=" + Uri.encode(accessToken) + "&unionid=1";
    }
}
