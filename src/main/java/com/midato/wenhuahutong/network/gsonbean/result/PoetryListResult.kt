/*
 * Gson response that adds a poetry_list array of PoetryInfo to the CommonResult fields.
 */
package com.midato.wenhuahutong.network.gsonbean.result

import com.google.gson.annotations.SerializedName
import com.midato.wenhuahutong.model.PoetryInfo

class PoetryListResult : CommonResult() {

    @SerializedName("poetry_list")
    var poetryList: List<PoetryInfo>? = null

}
