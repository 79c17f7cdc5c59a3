/*
 * Request to "Public/provinces" that adds no fields, so only the endpoint path set in the
 * constructor distinguishes it.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.midato.wenhuahutong.network.base.ApiRequest;

public class ProvinceParams extends ApiRequest {

    public ProvinceParams(String baseUrl) {
        super(baseUrl, "Public/provinces");
    }
}
