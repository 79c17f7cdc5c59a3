/*
 * Holds one topic and its posts. topicInfo stays null when "topic_info" is missing, while postList
 * defaults to an empty list.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.model.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailResult extends CommonResult {

    @SerializedName("topic_info")
    public TopicInfo topicInfo;

    @SerializedName("posts_list")
    public List<PostInfo> postList = new ArrayList<>();

}
