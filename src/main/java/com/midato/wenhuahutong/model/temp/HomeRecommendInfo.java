/*
 * Holds one home recommendation record as Gson parses it, and serves as a StoreItem. It has one
 * slot per content kind: single objects such as a banner, word, works, news, video, post, topic
 * and question entry, plus lists of users, news, words, videos, works and auctions. No field is
 * initialised, so any key absent from the JSON leaves its field null.
 */
package com.midato.wenhuahutong.model.temp;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.AuctionInfo;
import com.midato.wenhuahutong.model.Banner;
import com.midato.wenhuahutong.model.NewsInfo;
import com.midato.wenhuahutong.model.PostInfo;
import com.midato.wenhuahutong.model.QuestionAndAnswerInfo;
import com.midato.wenhuahutong.model.SimpleUserInfo;
import com.midato.wenhuahutong.model.SimpleVideoInfo;
import com.midato.wenhuahutong.model.TopicInfo;
import com.midato.wenhuahutong.model.WordInfo;
import com.midato.wenhuahutong.model.WorksDetailInfo;
import com.midato.wenhuahutong.model.WorksInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.List;

public class HomeRecommendInfo implements StoreItem {
    @SerializedName("banner")
    public Banner bannerInfo;
    @SerializedName("font_info")
    public WordInfo wordInfo;
    @SerializedName("works_info")
    public WorksInfo worksInfo;
    @SerializedName("information_info")
    public NewsInfo newsInfo;
    @SerializedName("video_info")
    public SimpleVideoInfo videoInfo;
    @SerializedName("cards_info")
    public PostInfo postInfo;
    @SerializedName("topic_info")
    public TopicInfo topicInfo;
    @SerializedName("hot_comment_works_info")
    public WorksInfo hotCommentWorksInfo;
    @SerializedName("question_answer_info")
    public QuestionAndAnswerInfo questionAnswerInfo;

    @SerializedName("recommend_people")
    public List<SimpleUserInfo> recommendUserList;

    @SerializedName("information_list")
    public List<NewsInfo> informationList;
    @SerializedName("font_list")
    public List<WordInfo> wordList;
    @SerializedName("video_list")
    public List<SimpleVideoInfo> videoList;
    @SerializedName("hot_comment_works_list")
    public List<WorksDetailInfo> hotCommentWorksList;
    @SerializedName("pmzuopin_list")
    public List<AuctionInfo> auctionList;

    /**
     * This field has no annotation, so Gson reads it from a "rankList" key; being public, it can
     * also be set by code after parsing.
     */
    public List<CommonRankContainerInfo> rankList;

}
