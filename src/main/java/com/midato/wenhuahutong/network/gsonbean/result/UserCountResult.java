/*
 * Reads the "info" object into a UserCount, which is left null if absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.UserCount;

public class UserCountResult extends CommonResult {

    @SerializedName("info")
    public UserCount userCount;

}
