/*
 * Callback that receives a parsed result whose type extends CommonResult.
 */
package com.midato.wenhuahutong.network.base;

import com.midato.wenhuahutong.network.gsonbean.result.CommonResult;

public interface CommonResultListener <T extends CommonResult>{
    void onSuccess(T result);
}
