/*
 * Receives a list of topics plus a post count from "post_num", which reads as 0 if absent.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.TopicInfo;

import java.util.ArrayList;

public class TopicListResult extends CommonResult {

    @SerializedName("post_num")
    public int postNum;

    @SerializedName("topic_list")
    public ArrayList<TopicInfo> topicList = new ArrayList<>();

}
