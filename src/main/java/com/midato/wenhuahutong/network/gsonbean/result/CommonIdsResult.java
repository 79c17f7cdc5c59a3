/*
 * Collects several id fields that a reply may carry; each is null unless its key is present.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class CommonIdsResult extends CommonResult {

    /**
     * Field names differ from their JSON keys, so match on the key strings when tracing server
     * data.
     */
    @SerializedName("zp_id")
    public String worksId;

    @SerializedName("gather_id")
    public String worksGalleryId;

    @SerializedName("font_id")
    public String wordId;

    @SerializedName("cards_id")
    public String postId;

    @SerializedName("answer_id")
    public String answerId;

    @SerializedName("information_id")
    public String newsId;

}
