/*
 * One bid in an auction's bid record: price and time as longs, the bidder's name, and a private
 * user id and portrait. Gson reads it from JSON, and it is parcelled to pass between components.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 竞拍出价记录
 */
public class OfferInfo implements Parcelable{

    @SerializedName("price")
    public long offerPrice;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_portrait")
    private String userPortrait;

    @SerializedName("create_at")
    public long offerTime;

    /**
     * Reads userId, userName, offerPrice, offerTime, then userPortrait, the same order
     * writeToParcel uses; it differs from the declaration order, so follow these two methods when
     * adding a field.
     */
    private OfferInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        offerPrice = in.readLong();
        offerTime = in.readLong();
        userPortrait = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeLong(offerPrice);
        parcel.writeLong(offerTime);
        parcel.writeString(userPortrait);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OfferInfo> CREATOR = new Creator<OfferInfo>() {
        @Override
        public OfferInfo createFromParcel(Parcel in) {
            return new OfferInfo(in);
        }

        @Override
        public OfferInfo[] newArray(int size) {
            return new OfferInfo[size];
        }
    };
}
