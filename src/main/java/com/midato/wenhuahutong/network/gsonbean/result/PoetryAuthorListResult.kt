/*
 * Gson response that adds an author_list array to the CommonResult fields. The list stays null
 * when the key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result

import com.google.gson.annotations.SerializedName
import com.midato.wenhuahutong.model.PoetryAuthorInfo

class PoetryAuthorListResult : CommonResult() {

    @SerializedName("author_list")
    var authorList: List<PoetryAuthorInfo>? = null

}
