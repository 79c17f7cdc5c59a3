/*
 * Push message parsed by Gson from JSON and passed between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel read and write the same five fields in one fixed order, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * {
 * "transmission_type":1,
 * "title":"aaa",
 * "content":"bbb",
 * "need_dialog":1,
 * "extra":"vvv"
 * }
 */

public class PushResult implements Parcelable {

    /**
     * 1:通知栏；2：透传
     */
    @SerializedName("transmission_type")
    public int transmissionType;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("need_dialog")
    private int needDialog;

    @SerializedName("extra")
    public String extra;

    /**
     * Reads in the order writeToParcel writes: int, String, String, int, String; changing one side
     * without the other shifts every later field.
     */
    protected PushResult(Parcel in) {
        transmissionType = in.readInt();
        title = in.readString();
        content = in.readString();
        needDialog = in.readInt();
        extra = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild a PushResult from a Parcel and to make typed
     * arrays.
     */
    public static final Creator<PushResult> CREATOR = new Creator<PushResult>() {
        @Override
        public PushResult createFromParcel(Parcel in) {
            return new PushResult(in);
        }

        @Override
        public PushResult[] newArray(int size) {
            return new PushResult[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(transmissionType);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(needDialog);
        dest.writeString(extra);
    }

    /**
     * Includes all five fields, the private needDialog among them.
     */
    @Override
    public String toString() {
        return "PushResult{" +
                "transmissionType=" + transmissionType +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", needDialog=" + needDialog +
                ", extra='" + extra + '\'' +
                '}';
    }
}
