/*
 * Describes a repost: its own text plus a snapshot of the shared target, such as cover, owner
 * nickname, price, video or topic id, and a highlighted comment. Instances come from Gson, from
 * the three-argument constructor, or from a Parcel. The Parcel constructor and writeToParcel must
 * keep the same field order, starting with content and ending with commentNickName.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 转播作品数据
 */

public class TransmitInfo implements Parcelable {

    // 转发的相关数据
    public TransmitInfo(String id, int type, String cover) {
        // Only the target id, type and cover are set here; the other strings stay null and
        // targetPrice stays 0.
        targetId = id;
        targetType = type;
        targetCover = cover;
    }

    /**
     * Reads each field back in the order writeToParcel wrote it. targetPrice is a long on both
     * sides, so changing its type means changing both readLong and writeLong.
     */
    protected TransmitInfo(Parcel in) {
        content = in.readString();
        targetId = in.readString();
        targetType = in.readInt();
        targetCover = in.readString();
        targetNickName = in.readString();
        targetContent = in.readString();
        targetSubContent = in.readString();
        targetPrice = in.readLong();
        targetVodId = in.readString();
        targetTopicId = in.readString();
        targetTopicTitle = in.readString();
        commentContent = in.readString();
        commentAuthorId = in.readString();
        commentNickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(targetId);
        dest.writeInt(targetType);
        dest.writeString(targetCover);
        dest.writeString(targetNickName);
        dest.writeString(targetContent);
        dest.writeString(targetSubContent);
        dest.writeLong(targetPrice);
        dest.writeString(targetVodId);
        dest.writeString(targetTopicId);
        dest.writeString(targetTopicTitle);
        dest.writeString(commentContent);
        dest.writeString(commentAuthorId);
        dest.writeString(commentNickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild TransmitInfo objects from a Parcel through the protected constructor
     * and size arrays of them.
     */
    public static final Creator<TransmitInfo> CREATOR = new Creator<TransmitInfo>() {
        @Override
        public TransmitInfo createFromParcel(Parcel in) {
            return new TransmitInfo(in);
        }

        @Override
        public TransmitInfo[] newArray(int size) {
            return new TransmitInfo[size];
        }
    };

    // 转发内容
    @SerializedName("content")
    public String content;

    // 转发的目标ID
    @SerializedName("transmit_target_id")
    public String targetId;

    // 转发的目标类型
    @SerializedName("transmit_target_type")
    public int targetType;

    // 转发的目标封面
    @SerializedName("transmit_target_cover")
    public String targetCover;

    // 转发的目标所属用户
    @SerializedName("transmit_target_nick_name")
    public String targetNickName;

    // 转发的目标内容
    @SerializedName("transmit_target_content")
    public String targetContent;

    // 转发的目标辅助内容
    @SerializedName("transmit_target_sub_content")
    public String targetSubContent;

    // 转发的目标价格
    @SerializedName("transmit_target_price")
    public long targetPrice;

    // 转发目标视频id
    @SerializedName("transmit_target_vod_id")
    public String targetVodId;

    // 转发目标话题id
    @SerializedName("transmit_target_topic_id")
    public String targetTopicId;

    /**
     * Title of the target topic, paired with targetTopicId.
     */
    @SerializedName("transmit_target_topic_title")
    public String targetTopicTitle;

    // 转发目标精彩评论内容
    @SerializedName("transmit_comment_content")
    public String commentContent;

    // 转发目标精彩评论作者ID
    @SerializedName("transmit_comment_author_id")
    public String commentAuthorId;

    // 转发目标精彩评论作者昵称
    @SerializedName("transmit_comment_nick_name")
    public String commentNickName;
}
