/*
 * Pairs an image URL with a description text, filled by Gson and passed between Android components
 * as a Parcelable. Both fields are private, and the parcel code writes and reads them in the same
 * order.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageDescriptionCell implements Parcelable{

    @SerializedName("pic_url")
    private String imageUrl;
    @SerializedName("description_info")
    private String description;

    /**
     * Reads imageUrl then description, matching writeToParcel; since the constructor is private,
     * CREATOR is its only caller.
     */
    private ImageDescriptionCell(Parcel in) {
        imageUrl = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imageUrl);
        parcel.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this public static CREATOR to rebuild instances; newArray only allocates the
     * array and leaves each slot null.
     */
    public static final Creator<ImageDescriptionCell> CREATOR = new Creator<ImageDescriptionCell>() {
        @Override
        public ImageDescriptionCell createFromParcel(Parcel in) {
            return new ImageDescriptionCell(in);
        }

        @Override
        public ImageDescriptionCell[] newArray(int size) {
            return new ImageDescriptionCell[size];
        }
    };
}
