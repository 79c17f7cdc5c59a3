/*
 * Models one post read from JSON by Gson and passed between Android components as a Parcelable; it
 * is also typed as a StoreItem. Its fields cover topic, author, counters, images, a video id with
 * play entries, and nested transmit and poetry info. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so adding, removing or reordering a field means
 * changing both methods together.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.model.temp.AliyunVideoInfo;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.ArrayList;
import java.util.List;

public class PostInfo implements Parcelable, StoreItem {
    @SerializedName("topic_id")
    public String topicId;

    @SerializedName("topic_title")
    public String topicTitle;

    @SerializedName("cards_id")
    public String id;

    @SerializedName("content")
    public String description;

    @SerializedName("author_user_id")
    public String authorId;

    @SerializedName("nick_name")
    public String authorName;

    @SerializedName("portrait")
    public String portrait;

    @SerializedName("user_type")
    public int userType;

    @SerializedName("create_at")
    public long releaseTime;

    @SerializedName("city")
    public String city;

    @SerializedName("transmit_num")
    public int transmitNum;

    @SerializedName("like_num")
    public int likeNum;

    @SerializedName("comment_num")
    public int commentNum;

    @SerializedName("is_follow")
    public int isFollow;

    @SerializedName("is_like")
    public int isLike;

    @SerializedName("pic_url")
    public ArrayList<String> picList;

    @SerializedName("type")
    public int type;

    @SerializedName("click_num")
    public int watchNum;

    @SerializedName("vod_id")
    public String videoId;

    @SerializedName("vod_duration")
    public int videoDuration;

    @SerializedName("play_info")
    public List<AliyunVideoInfo> playInfos;

    @SerializedName("transmit_info")
    public TransmitInfo transmitInfo;

    @SerializedName("poetry_info")
    public PoetryInfo poetryInfo;

    /**
     * Used by Gson and by code that builds a post by hand; the Parcel constructor below is
     * protected and is reached through CREATOR.
     */
    public PostInfo() {
    }

    /**
     * Parcel data has no field names, so each read must match the type and position of the
     * matching write in writeToParcel; one misplaced read shifts every value after it.
     */
    protected PostInfo(Parcel in) {
        topicId = in.readString();
        topicTitle = in.readString();
        id = in.readString();
        description = in.readString();
        authorId = in.readString();
        authorName = in.readString();
        portrait = in.readString();
        userType = in.readInt();
        releaseTime = in.readLong();
        city = in.readString();
        transmitNum = in.readInt();
        likeNum = in.readInt();
        commentNum = in.readInt();
        isFollow = in.readInt();
        isLike = in.readInt();
        // createStringArrayList returns null when writeStringList was given null, so a null
        // picList stays null across the Parcel.
        picList = in.createStringArrayList();
        type = in.readInt();
        watchNum = in.readInt();
        videoId = in.readString();
        videoDuration = in.readInt();
        // AliyunVideoInfo is not Parcelable: a count (-1 for null) comes first, then each entry's
        // four strings.
        int playCount = in.readInt();
        // Example: two play entries arrive as the count 2 followed by eight strings and give a
        // two-element list; a count of 0 gives an empty list; -1 skips the block and leaves
        // playInfos null.
        if (playCount >= 0) {
            playInfos = new ArrayList<>();
            for (int i = 0; i < playCount; i++) {
                AliyunVideoInfo playInfo = new AliyunVideoInfo();
                playInfo.definition = in.readString();
                playInfo.format = in.readString();
                playInfo.size = in.readString();
                playInfo.url = in.readString();
                playInfos.add(playInfo);
            }
        }
        // Nested objects are read with their own class loader so the Parcel can find their
        // CREATOR; a null written by writeParcelable comes back as null.
        transmitInfo = in.readParcelable(TransmitInfo.class.getClassLoader());
        poetryInfo = in.readParcelable(PoetryInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild PostInfo instances from a
     * Parcel.
     */
    public static final Creator<PostInfo> CREATOR = new Creator<PostInfo>() {
        @Override
        public PostInfo createFromParcel(Parcel in) {
            return new PostInfo(in);
        }

        @Override
        public PostInfo[] newArray(int size) {
            return new PostInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicId);
        dest.writeString(topicTitle);
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(authorId);
        dest.writeString(authorName);
        dest.writeString(portrait);
        dest.writeInt(userType);
        dest.writeLong(releaseTime);
        dest.writeString(city);
        dest.writeInt(transmitNum);
        dest.writeInt(likeNum);
        dest.writeInt(commentNum);
        dest.writeInt(isFollow);
        dest.writeInt(isLike);
        dest.writeStringList(picList);
        dest.writeInt(type);
        dest.writeInt(watchNum);
        dest.writeString(videoId);
        dest.writeInt(videoDuration);
        // Writes -1 for a null list so the reader can tell null from empty; otherwise it writes
        // the entry count.
        dest.writeInt(playInfos == null ? -1 : playInfos.size());
        if (playInfos != null) {
            // Each entry adds exactly four strings in the order definition, format, size, url, the
            // same order the constructor uses to fill a new AliyunVideoInfo.
            for (AliyunVideoInfo playInfo : playInfos) {
                dest.writeString(playInfo.definition);
                dest.writeString(playInfo.format);
                dest.writeString(playInfo.size);
                dest.writeString(playInfo.url);
            }
        }
        dest.writeParcelable(transmitInfo, flags);
        dest.writeParcelable(poetryInfo, flags);
    }
}
