/*
 * Holds a works gallery's id, title, cover, works count, creation time and author details, which
 * Gson fills from the annotated keys. Only the first four travel through a Parcel: writeToParcel
 * writes id, title, cover and count, and the Parcel constructor reads them back in that order. As
 * a result createTime and the three author fields come back as 0 or null after a Parcel round
 * trip.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WorksGalleryInfo implements Parcelable {
    public static final String NOT_ARRANGED_WORKS_GALLERY_ID = "0";

    // 作品集ID
    @SerializedName("gather_id")
    public String worksGalleryId;
    // 作品集标题
    @SerializedName("title")
    public String title;
    // 作品集封面
    @SerializedName("cover")
    public String cover;
    // 作品数量
    @SerializedName("zp_num")
    public int worksNum;
    @SerializedName("create_at")
    public long createTime;
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("portrait")
    public String authorPortrait;
    @SerializedName("nick_name")
    public String authorName;


    /**
     * Sets only the id and title, and the other fields keep their defaults. There is no
     * no-argument constructor, so Gson builds instances without running any constructor.
     */
    public WorksGalleryInfo(String worksGalleryId, String title) {
        this.worksGalleryId = worksGalleryId;
        this.title = title;
    }

    protected WorksGalleryInfo(Parcel in) {
        worksGalleryId = in.readString();
        title = in.readString();
        cover = in.readString();
        worksNum = in.readInt();
    }

    public static final Creator<WorksGalleryInfo> CREATOR = new Creator<WorksGalleryInfo>() {
        @Override
        public WorksGalleryInfo createFromParcel(Parcel in) {
            return new WorksGalleryInfo(in);
        }

        @Override
        public WorksGalleryInfo[] newArray(int size) {
            return new WorksGalleryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(worksGalleryId);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeInt(worksNum);
    }
}
