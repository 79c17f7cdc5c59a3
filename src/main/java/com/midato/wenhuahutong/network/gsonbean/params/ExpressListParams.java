/*
 * Request with no body fields, only the base URL and the express list endpoint path passed to
 * ApiRequest.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.midato.wenhuahutong.network.base.ApiRequest;

public class ExpressListParams extends ApiRequest {

    public ExpressListParams(String baseUrl) {
        super(baseUrl, "Public/express");
    }
}
