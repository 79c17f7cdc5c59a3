/*
 * Maps a video comment page: the caller's own comment, the comment list and a total count.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.VideoCommentInfo;

import java.util.ArrayList;

public class VideoCommentListResult extends CommonResult {

    /**
     * Null when "my_evaluate" is missing.
     */
    @SerializedName("my_evaluate")
    public VideoCommentInfo myCommentInfo;

    @SerializedName("evaluate_list")
    public ArrayList<VideoCommentInfo> videoCommentList = new ArrayList<>();

    @SerializedName("evaluate_count")
    public int commentCount;

}
