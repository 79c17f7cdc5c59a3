/*
 * Gson response holding two maps from single characters to integer counts, read from dic_count and
 * word_count.
 */
package com.midato.wenhuahutong.network.gsonbean.result

import com.google.gson.annotations.SerializedName

class QueryWordsCountResult : CommonResult() {

    @SerializedName("dic_count")
    var dicCount: HashMap<Char, Int>? = null

    @SerializedName("word_count")
    var wordCount: HashMap<Char, Int>? = null

}
