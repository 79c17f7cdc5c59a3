/*
 * Holds one word application. The sample, time and type come from the annotated JSON keys, while
 * localPath, cover, result and reason carry no annotation, so Gson matches them by field name. All
 * seven fields travel through a Parcel, written and read back in the same order.
 */
package com.midato.wenhuahutong.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApplyWordInfo implements Parcelable {
    @SerializedName("font")
    public String sample;
    @SerializedName("create_at")
    public long createAt;
    @SerializedName("font_category")
    public int wordType;
    /**
     * This field has no annotation, so its JSON key, if present, is "localPath"; the same holds
     * for cover, result and reason.
     */
    public String localPath;
    public String cover;
    public int result;
    // 未通过原因
    public String reason;

    public ApplyWordInfo() {
    }

    protected ApplyWordInfo(Parcel in) {
        sample = in.readString();
        createAt = in.readLong();
        wordType = in.readInt();
        localPath = in.readString();
        cover = in.readString();
        result = in.readInt();
        reason = in.readString();
    }

    public static final Creator<ApplyWordInfo> CREATOR = new Creator<ApplyWordInfo>() {
        @Override
        public ApplyWordInfo createFromParcel(Parcel in) {
            return new ApplyWordInfo(in);
        }

        @Override
        public ApplyWordInfo[] newArray(int size) {
            return new ApplyWordInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sample);
        dest.writeLong(createAt);
        dest.writeInt(wordType);
        dest.writeString(localPath);
        dest.writeString(cover);
        dest.writeInt(result);
        dest.writeString(reason);
    }
}
