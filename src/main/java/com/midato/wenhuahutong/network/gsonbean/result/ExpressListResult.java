/*
 * Reads express_list into a list of ExpressInfo that stays empty when the key is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.ExpressInfo;

import java.util.ArrayList;

public class ExpressListResult extends CommonResult {

    @SerializedName("express_list")
    public ArrayList<ExpressInfo> expressList = new ArrayList<>();
}
