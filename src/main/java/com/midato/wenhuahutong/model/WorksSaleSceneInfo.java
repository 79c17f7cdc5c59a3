/*
 * Holds a sale scene's id and title from JSON and parcels exactly these two strings, writing and
 * reading them in the same order.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WorksSaleSceneInfo implements Parcelable {
    @SerializedName("id")
    public String sceneId;
    @SerializedName("title")
    public String title;

    /**
     * This is the only constructor and it reads from a Parcel, so Gson, finding no no-argument
     * constructor, creates instances without calling any constructor.
     */
    protected WorksSaleSceneInfo(Parcel in) {
        sceneId = in.readString();
        title = in.readString();
    }

    public static final Creator<WorksSaleSceneInfo> CREATOR = new Creator<WorksSaleSceneInfo>() {
        @Override
        public WorksSaleSceneInfo createFromParcel(Parcel in) {
            return new WorksSaleSceneInfo(in);
        }

        @Override
        public WorksSaleSceneInfo[] newArray(int size) {
            return new WorksSaleSceneInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sceneId);
        dest.writeString(title);
    }
}
