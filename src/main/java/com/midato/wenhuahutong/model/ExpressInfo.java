/*
 * Carries a Gson-mapped id and name pair and lets it pass between Android components as a
 * Parcelable. The private parcel constructor and writeToParcel must keep the same field order.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExpressInfo implements Parcelable{

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    private ExpressInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Writes id before name, the order the parcel constructor reads them back, so a new field must
     * go into both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpressInfo> CREATOR = new Creator<ExpressInfo>() {
        @Override
        public ExpressInfo createFromParcel(Parcel in) {
            return new ExpressInfo(in);
        }

        @Override
        public ExpressInfo[] newArray(int size) {
            return new ExpressInfo[size];
        }
    };
}
