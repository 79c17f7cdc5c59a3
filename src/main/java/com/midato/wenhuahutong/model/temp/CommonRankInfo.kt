package com.midato.wenhuahutong.model.temp

import com.google.gson.annotations.SerializedName

/**
 * One entry of a home rank block: a user (portrait and name) or a work (cover and title),
 * as the block's displayType says.
 */
class CommonRankInfo {

    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("user_type")
    var userType = 0

    @SerializedName("nick_name")
    var nickName: String? = null

    @SerializedName("portrait")
    var portrait: String? = null

    @SerializedName("works_id")
    var worksId: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("cover")
    var cover: String? = null
}
