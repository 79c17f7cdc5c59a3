/*
 * Gson model for a titled ranking block holding a count and a list of CommonRankInfo entries. Its
 * displayType is compared against the two constants declared below.
 */
package com.midato.wenhuahutong.model.temp

import com.google.gson.annotations.SerializedName

open class CommonRankContainerInfo {

    companion object {
        const val DISPLAY_TYPE_WORKS = 0
        const val DISPLAY_TYPE_USER = 1
    }

    @SerializedName("title")
    var title: String? = null

    @SerializedName("query_type")
    var queryType: String? = null

    @SerializedName("display_type")
    var displayType = 0

    @SerializedName("count")
    var count = 0

    @SerializedName("list")
    var list: List<CommonRankInfo>? = null

}
