/*
 * Holds one comment on a video, with author, text, time and score, decoded from JSON by Gson and
 * passed as a Parcelable. The public no-argument constructor lets code build an empty comment and
 * fill its fields directly. The Parcel constructor reads back exactly what writeToParcel wrote, in
 * the same order.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 视频评论信息
 */

public class VideoCommentInfo implements Parcelable {

    public VideoCommentInfo() {
    }

    /**
     * Order must match writeToParcel: id, userId, portrait, nickName, userType, content, then
     * commentTime as a long and star as an int.
     */
    protected VideoCommentInfo(Parcel in) {
        id = in.readString();
        userId = in.readString();
        portrait = in.readString();
        nickName = in.readString();
        userType = in.readInt();
        content = in.readString();
        commentTime = in.readLong();
        star = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(portrait);
        dest.writeString(nickName);
        dest.writeInt(userType);
        dest.writeString(content);
        dest.writeLong(commentTime);
        dest.writeInt(star);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
     * constructor, and newArray sizes arrays of comments.
     */
    public static final Creator<VideoCommentInfo> CREATOR =
            new Creator<VideoCommentInfo>() {
                @Override
                public VideoCommentInfo createFromParcel(Parcel in) {
                    return new VideoCommentInfo(in);
                }

                @Override
                public VideoCommentInfo[] newArray(int size) {
                    return new VideoCommentInfo[size];
                }
            };

    @SerializedName("id")
    public String id; // 记录ID

    @SerializedName("user_id")
    public String userId; // 评论人ID

    @SerializedName("portrait")
    public String portrait; // 评论人头像

    @SerializedName("nick_name")
    public String nickName; // 评论人昵称

    @SerializedName("user_type")
    public int userType;

    @SerializedName("content")
    public String content; // 评论内容

    @SerializedName("create_at")
    public long commentTime; // 评论时间

    @SerializedName("score")
    public int star; // 评分
}
