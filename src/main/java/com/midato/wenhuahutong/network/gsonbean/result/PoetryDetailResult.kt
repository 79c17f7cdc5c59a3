/*
 * Gson response pairing a poem with a WorksInfo read from the zuopin_info key and an integer
 * post_num, which stays 0 when absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result

import com.google.gson.annotations.SerializedName
import com.midato.wenhuahutong.model.PoetryInfo
import com.midato.wenhuahutong.model.WorksInfo

class PoetryDetailResult : CommonResult() {

    @SerializedName("poetry_info")
    var poetryInfo: PoetryInfo? = null

    @SerializedName("zuopin_info")
    var worksInfo: WorksInfo? = null

    @SerializedName("post_num")
    var postNum = 0

}
