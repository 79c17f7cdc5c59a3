/*
 * Gson response that adds an author_info object and a poetry_list array to the CommonResult
 * fields. Either stays null if its key is missing.
 */
package com.midato.wenhuahutong.network.gsonbean.result

import com.google.gson.annotations.SerializedName
import com.midato.wenhuahutong.model.PoetryAuthorInfo
import com.midato.wenhuahutong.model.PoetryInfo

class PoetryAuthorResult : CommonResult() {

    @SerializedName("author_info")
    var authorInfo: PoetryAuthorInfo? = null

    @SerializedName("poetry_list")
    var poetryList: List<PoetryInfo>? = null

}
