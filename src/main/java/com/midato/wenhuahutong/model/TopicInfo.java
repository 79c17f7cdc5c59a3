/*
 * Holds one discussion topic, decoded from JSON by Gson and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must list the same fields in the same order
 * with the same types. The boolean isNeedShowHint travels as a single byte.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 话题列表信息
 */

public class TopicInfo implements Parcelable {

    // 话题ID
    @SerializedName("topic_id")
    public String topicId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("cover")
    public String cover;
    @SerializedName("create_at")
    private long releaseTime;
    @SerializedName("post_num")
    public int postNum;
    @SerializedName("watch_num")
    public int watchNum;
    @SerializedName("is_follow")
    public int isFollow;
    @SerializedName("is_close")
    public int isClose;

    @SerializedName("activity_url")
    public String activityUrl;

    @SerializedName("activity_tag")
    public String activityTag;

    @SerializedName("activity_url_name")
    public String activityUrlName;

    @SerializedName("activity_tag_color")
    public String activityTagColor;

    /**
     * Has no SerializedName annotation and starts false; the parcel stores it as the byte 1 for
     * true and 0 for false.
     */
    public boolean isNeedShowHint = false;

    @SerializedName("posts_list")
    public List<PostInfo> postList;

    /**
     * Reads fields in the order writeToParcel writes them; releaseTime must be read with readLong
     * to match writeLong, or every later field would be misaligned.
     */
    protected TopicInfo(Parcel in) {
        topicId = in.readString();
        title = in.readString();
        content = in.readString();
        cover = in.readString();
        releaseTime = in.readLong();
        postNum = in.readInt();
        watchNum = in.readInt();
        isFollow = in.readInt();
        isClose = in.readInt();
        activityUrl = in.readString();
        activityTag = in.readString();
        activityUrlName = in.readString();
        activityTagColor = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true comes back as true.
        isNeedShowHint = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract: Android calls createFromParcel to rebuild each topic
     * and newArray to size arrays of them.
     */
    public static final Creator<TopicInfo> CREATOR =
            new Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel in) {
            return new TopicInfo(in);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(cover);
        dest.writeLong(releaseTime);
        dest.writeInt(postNum);
        dest.writeInt(watchNum);
        dest.writeInt(isFollow);
        dest.writeInt(isClose);
        dest.writeString(activityUrl);
        dest.writeString(activityTag);
        dest.writeString(activityUrlName);
        dest.writeString(activityTagColor);
        dest.writeByte((byte) (isNeedShowHint ? 1 : 0));
    }

    /**
     * Builds a topic from only an id and a title. Every other field keeps its Java default: null
     * strings and list, 0 numbers, false for isNeedShowHint.
     */
    public TopicInfo(String id, String name) {
        topicId = id;
        title = name;
    }
}
