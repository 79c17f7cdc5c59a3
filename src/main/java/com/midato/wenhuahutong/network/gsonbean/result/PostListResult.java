/*
 * Gson response combining hot topics, a single latest TopicInfo, recommended users and a page of
 * PostInfo with an int cursor. The three lists start empty, so missing keys leave them non-null,
 * while latestTopic stays null without new_topic.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.model.TopicInfo;

import java.util.ArrayList;

public class PostListResult extends CommonResult {

    @SerializedName("hot_topic")
    public ArrayList<TopicInfo> hotTopicList = new ArrayList<>();

    @SerializedName("new_topic")
    public TopicInfo latestTopic;

    @SerializedName("recommend_people")
    public ArrayList<SimpleUserInfo> recmdUserList = new ArrayList<>();

    @SerializedName("posts")
    public ArrayList<PostInfo> postList = new ArrayList<>();

    @SerializedName("cursor")
    public int cursor;

}
