/*
 * Request for index/splash that carries no body fields of its own.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.midato.wenhuahutong.network.base.ApiRequest;

public class SplashImageListParams extends ApiRequest {

    public SplashImageListParams(String host) {
        super(host, "index/splash");
    }
}
