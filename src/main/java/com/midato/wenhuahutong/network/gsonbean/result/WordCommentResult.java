/*
 * Holds an id and an int comment type.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WordCommentResult extends CommonResult {

    @Expose
    @SerializedName("font_id")
    public String id;

    @Expose
    @SerializedName("is_evaluate")
    public int commentType;

    /**
     * Takes arguments, so Gson does not call it when deserializing.
     */
    public WordCommentResult(String id, int commentType) {
        this.id = id;
        this.commentType = commentType;

    }
}
