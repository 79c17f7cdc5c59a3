/*
 * A news article summary that Gson fills, usable as a StoreItem and passed between components as a
 * Parcelable; NewsDetailInfo extends it. isShowBig turns the numeric show_type into a yes or no
 * layout choice. The protected parcel constructor and writeToParcel share one field order, which
 * differs from the declaration order.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class NewsInfo implements Parcelable, StoreItem{

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("introduction")
    public String content;
    @SerializedName("source")
    public String source;
    @SerializedName("cover")
    public String cover;
    @SerializedName("url")
    public String url;
    @SerializedName("watch_num")
    public int watchNum;
    @SerializedName("create_at")
    public long time;
    @SerializedName("comment_num")
    public int commentNum;
    @SerializedName("transmit_num")
    public int transmitNum;
    @SerializedName("is_collect")
    public int isCollect;
    @SerializedName("show_type")
    public int showType;
    /**
     * 资讯发布者
     */
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("nick_name")
    public String authorName;
    @SerializedName("portrait")
    public String authorPortrait;
    @SerializedName("user_type")
    public int userType;

    @SerializedName("xml")
    public String htmlContent;

    /**
     * Only show_type 1 counts as the large layout; any other value, including the default 0, makes
     * isShowBig false.
     */
    private static final int NEWS_SHOW_TYPE_BIG = 1;

    /**
     * Empty public constructor that Gson can use to build instances and that subclasses such as
     * NewsDetailInfo call implicitly.
     */
    public NewsInfo() {

    }

    /**
     * Example: showType 1 returns true, while showType 0 or 2 returns false.
     */
    public boolean isShowBig() {
        return showType == NEWS_SHOW_TYPE_BIG;
    }

    /**
     * Reads id, title, content, cover, url and source, then watchNum, time, the counts and flags,
     * then the author fields with userType between authorName and authorPortrait, and htmlContent
     * last; writeToParcel must write in this same sequence.
     */
    protected NewsInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        cover = in.readString();
        url = in.readString();
        source = in.readString();
        watchNum = in.readInt();
        time = in.readLong();
        commentNum = in.readInt();
        transmitNum = in.readInt();
        isCollect = in.readInt();
        showType = in.readInt();
        authorId = in.readString();
        authorName = in.readString();
        userType = in.readInt();
        authorPortrait = in.readString();
        htmlContent = in.readString();
    }

    /**
     * source is written after url, not after content as declared, and userType sits between
     * authorName and authorPortrait; changing this order without the same change in the
     * constructor would misread every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(cover);
        dest.writeString(url);
        dest.writeString(source);
        dest.writeInt(watchNum);
        dest.writeLong(time);
        dest.writeInt(commentNum);
        dest.writeInt(transmitNum);
        dest.writeInt(isCollect);
        dest.writeInt(showType);
        dest.writeString(authorId);
        dest.writeString(authorName);
        dest.writeInt(userType);
        dest.writeString(authorPortrait);
        dest.writeString(htmlContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's required Parcelable factory; createFromParcel always builds a NewsInfo through the
     * protected constructor.
     */
    public static final Creator<NewsInfo> CREATOR = new Creator<NewsInfo>() {
        @Override
        public NewsInfo createFromParcel(Parcel in) {
            return new NewsInfo(in);
        }

        @Override
        public NewsInfo[] newArray(int size) {
            return new NewsInfo[size];
        }
    };

}
