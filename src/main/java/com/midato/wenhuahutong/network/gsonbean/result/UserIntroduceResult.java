/*
 * Maps a user profile plus several per-user counts. Each count is an int and reads as 0 when its
 * key is absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.UserIntroduce;

public class UserIntroduceResult extends CommonResult {

    @SerializedName("user_info")
    public UserIntroduce userIntroduce;

    @SerializedName("information_count")
    public int articleCount;

    /**
     * Keys and names do not match one to one: "cards_count" fills postCount and "font_count" fills
     * wordCount.
     */
    @SerializedName("cards_count")
    public int postCount;

    @SerializedName("works_gallery_count")
    public int worksGalleryCount;

    @SerializedName("font_count")
    public int wordCount;

    @SerializedName("answer_count")
    public int answerCount;

    @SerializedName("all_count")
    public int allCount;

}
