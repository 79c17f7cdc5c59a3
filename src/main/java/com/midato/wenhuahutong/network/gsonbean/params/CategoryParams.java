/*
 * Carries no body fields: only the "Public/category1" endpoint path reaches the base class.
 */
package com.midato.wenhuahutong.network.gsonbean.params;

import com.midato.wenhuahutong.network.base.ApiRequest;

/**
 * 请求全部类别信息类
 */

public class CategoryParams extends ApiRequest {

    public CategoryParams(String baseUrl) {
        super(baseUrl, "Public/category1");
    }

}
