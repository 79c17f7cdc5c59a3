/*
 * Holds the inputs of an auction application (picked pictures, name, size, category, mount flag,
 * time, supplement and authentication picture) so they can be passed in a Parcel. writeToParcel
 * and the private Parcel constructor use the same order, with the picture list last.
 */
package com.midato.wenhuahutong.model.temp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AuctionApplyTemp implements Parcelable {
    /**
     * Starts as an empty list rather than null, so callers can add to it straight away.
     */
    public ArrayList<String> selectPicList = new ArrayList<>();
    public String nameStr;
    public String sizeStr;
    public int category;
    public int isMount;
    public String timeStr;
    public String supplementStr;
    public String authPic;

    public AuctionApplyTemp() {
    }

    private AuctionApplyTemp(Parcel in) {
        nameStr = in.readString();
        sizeStr = in.readString();
        category = in.readInt();
        isMount = in.readInt();
        timeStr = in.readString();
        supplementStr = in.readString();
        authPic = in.readString();
        // Replaces the initial empty list; the result is null only if a null list was written.
        selectPicList = in.createStringArrayList();
    }

    public static final Creator<AuctionApplyTemp> CREATOR = new Creator<AuctionApplyTemp>() {
        @Override
        public AuctionApplyTemp createFromParcel(Parcel in) {
            return new AuctionApplyTemp(in);
        }

        @Override
        public AuctionApplyTemp[] newArray(int size) {
            return new AuctionApplyTemp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nameStr);
        dest.writeString(sizeStr);
        dest.writeInt(category);
        dest.writeInt(isMount);
        dest.writeString(timeStr);
        dest.writeString(supplementStr);
        dest.writeString(authPic);
        dest.writeStringList(selectPicList);
    }
}
