/*
 * Holds a video series summary (title, cover, lesson count, price, watch and comment counts,
 * collect flag) that Gson reads and that is passed as a Parcelable, with its read order mirroring
 * its write order.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

public class SimpleVideoInfo implements Parcelable, StoreItem {

    @SerializedName("video_series_id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("cover")
    public String cover;

    @SerializedName("class_hour")
    public int classCount;

    @SerializedName("price")
    public long price;

    @SerializedName("study_num")
    public int watchCount;

    @SerializedName("evaluate_num")
    public int commentCount;

    @SerializedName("is_collect")
    public int isCollect;

    /**
     * The class's only constructor reads fields in the order writeToParcel writes them: the
     * strings id, title and cover, then classCount, the long price, and three ints.
     */
    protected SimpleVideoInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        cover = in.readString();
        classCount = in.readInt();
        price = in.readLong();
        watchCount = in.readInt();
        commentCount = in.readInt();
        isCollect = in.readInt();
    }

    public static final Creator<SimpleVideoInfo> CREATOR = new Creator<SimpleVideoInfo>() {
        @Override
        public SimpleVideoInfo createFromParcel(Parcel in) {
            return new SimpleVideoInfo(in);
        }

        @Override
        public SimpleVideoInfo[] newArray(int size) {
            return new SimpleVideoInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeInt(classCount);
        // price is written as a long, so the reader must call readLong at the same position, or
        // every later int shifts.
        dest.writeLong(price);
        dest.writeInt(watchCount);
        dest.writeInt(commentCount);
        dest.writeInt(isCollect);
    }
}
