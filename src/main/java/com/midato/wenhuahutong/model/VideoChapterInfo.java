/*
 * Describes one chapter of a long video series, with its id, title, trial flag and video URL,
 * decoded from JSON and parcelable. The Parcel constructor and writeToParcel handle the four
 * fields in the same order.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 长视频包含的视频章节
 */

public class VideoChapterInfo implements Parcelable {

    /**
     * Lets Android rebuild chapters from a Parcel; VideoDetailInfo passes it to
     * createTypedArrayList for its chapter list.
     */
    public static final Creator<VideoChapterInfo> CREATOR =
            new Creator<VideoChapterInfo>() {
                @Override
                public VideoChapterInfo createFromParcel(Parcel in) {
                    return new VideoChapterInfo(in);
                }

                @Override
                public VideoChapterInfo[] newArray(int size) {
                    return new VideoChapterInfo[size];
                }
            };

    @SerializedName("chapter_id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("is_trial")
    public int isTrial;
    @SerializedName("video_url")
    public String video_url;

    /**
     * Reads the fields back in writeToParcel's order: id, title, isTrial, then video_url.
     */
    protected VideoChapterInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        isTrial = in.readInt();
        video_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(isTrial);
        dest.writeString(video_url);
    }
}
