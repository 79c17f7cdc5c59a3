/*
 * Extends SimpleVideoInfo with a video's detail-page fields, such as introductions, lecturer data,
 * suitable audience, average rating, purchase flag and chapter list. Its parcel form is the
 * superclass's parcel followed by its own fields. So super(in) must run first in the constructor
 * and super.writeToParcel first in writeToParcel. Reading subclass fields before the superclass's
 * would misalign every value.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 视频详情
 */

public class VideoDetailInfo extends SimpleVideoInfo implements Parcelable {

    public static final Creator<VideoDetailInfo> CREATOR =
            new Creator<VideoDetailInfo>() {
                @Override
                public VideoDetailInfo createFromParcel(Parcel in) {
                    return new VideoDetailInfo(in);
                }

                @Override
                public VideoDetailInfo[] newArray(int size) {
                    return new VideoDetailInfo[size];
                }
            };

    @SerializedName("create_at")
    public long releaseTime;

    @SerializedName("video_introduction")
    public String videoIntroduction;

    @SerializedName("lecturer_introduction")
    public String lecturerIntroduction;

    @SerializedName("lecturer_portrait")
    public String lecturerPortrait;

    @SerializedName("lecturer_name")
    public String lecturerName;

    @SerializedName("suitable_crowd")
    public String suitableCrowd;

    /**
     * The average rating arrives under evaluate_avg and is kept as a String, not a number.
     */
    @SerializedName("evaluate_avg")
    public String evaluate;

    @SerializedName("is_purchase")
    public int isPurchase;

    @SerializedName("video_series_chapter")
    public ArrayList<VideoChapterInfo> chapterList;

    /**
     * After the superclass has consumed its share of the parcel, reads this class's fields in the
     * order writeToParcel writes them.
     */
    protected VideoDetailInfo(Parcel in) {
        super(in);
        releaseTime = in.readLong();
        videoIntroduction = in.readString();
        lecturerIntroduction = in.readString();
        lecturerPortrait = in.readString();
        lecturerName = in.readString();
        suitableCrowd = in.readString();
        evaluate = in.readString();
        isPurchase = in.readInt();
        // Returns null when writeTypedList was given a null list; otherwise returns a new list of
        // chapters built by VideoChapterInfo.CREATOR.
        chapterList = in.createTypedArrayList(VideoChapterInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(releaseTime);
        dest.writeString(videoIntroduction);
        dest.writeString(lecturerIntroduction);
        dest.writeString(lecturerPortrait);
        dest.writeString(lecturerName);
        dest.writeString(suitableCrowd);
        dest.writeString(evaluate);
        dest.writeInt(isPurchase);
        dest.writeTypedList(chapterList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
