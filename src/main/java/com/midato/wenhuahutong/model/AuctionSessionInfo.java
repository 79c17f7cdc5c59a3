/*
 * An auction session that Gson reads from JSON and that Android components pass around as a
 * Parcelable. The parcel constructor and writeToParcel move the same nine fields in the same
 * order, which lets CREATOR rebuild an equal copy from a parcel.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuctionSessionInfo implements Parcelable {
    /**
     * Two int codes for the type field, one per kind of session.
     */
    public static final int AUCTION_SESSION_TYPE_PERSONAL = 1;
    public static final int AUCTION_SESSION_TYPE_THEME = 2;
    @SerializedName("cover")
    public String cover;
    @SerializedName("end_time")
    public long endTime;
    @SerializedName("special_id")
    public String id;
    /**
     * Private, yet still filled by Gson, which sets fields by reflection regardless of access, and
     * still carried through the parcel.
     */
    @SerializedName("introduction")
    private String introduce;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("special_name")
    public String title;
    @SerializedName("type")
    public int type;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("watch_num")
    public int watchNum;
    public static final Parcelable.Creator<AuctionSessionInfo> CREATOR = new Parcelable.Creator<AuctionSessionInfo>() {
        @Override
        public AuctionSessionInfo createFromParcel(Parcel parcel) {
            return new AuctionSessionInfo(parcel);
        }

        @Override
        public AuctionSessionInfo[] newArray(int i) {
            return new AuctionSessionInfo[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads in exactly the write order: id, userId, title, cover, introduce, type, watchNum,
     * startTime, endTime. A new field must go at the same position on both sides, or every later
     * value is read from the wrong bytes.
     */
    private AuctionSessionInfo(Parcel parcel) {
        this.id = parcel.readString();
        this.userId = parcel.readString();
        this.title = parcel.readString();
        this.cover = parcel.readString();
        this.introduce = parcel.readString();
        this.type = parcel.readInt();
        this.watchNum = parcel.readInt();
        this.startTime = parcel.readLong();
        this.endTime = parcel.readLong();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.userId);
        parcel.writeString(this.title);
        parcel.writeString(this.cover);
        parcel.writeString(this.introduce);
        parcel.writeInt(this.type);
        parcel.writeInt(this.watchNum);
        parcel.writeLong(this.startTime);
        parcel.writeLong(this.endTime);
    }
}
