/*
 * A contact record that Gson fills from JSON, that UserInfoManager.loadContactInfo builds by hand,
 * and that can be parcelled. Both constructors start categoryList as an empty list. The parcel
 * writes and reads seven fields in one fixed order, including letter and updateTime, which have no
 * SerializedName.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactUserInfo implements Parcelable {
    public static final Parcelable.Creator<ContactUserInfo> CREATOR = new Parcelable.Creator<ContactUserInfo>() {
        @Override
        public ContactUserInfo createFromParcel(Parcel parcel) {
            return new ContactUserInfo(parcel);
        }

        @Override
        public ContactUserInfo[] newArray(int i) {
            return new ContactUserInfo[i];
        }
    };
    @SerializedName("category2")
    public ArrayList<Integer> categoryList;
    public String letter;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("portrait")
    public String portrait;
    public long updateTime;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("user_type")
    public int userType;

    @Override
    public int describeContents() {
        return 0;
    }

    public ContactUserInfo() {
        this.categoryList = new ArrayList<>();
    }

    /**
     * Reads in the write order: userId, nickName, portrait, userType, the category list,
     * updateTime, letter. readList appends into the fresh empty list created just above.
     */
    private ContactUserInfo(Parcel parcel) {
        this.categoryList = new ArrayList<>();
        this.userId = parcel.readString();
        this.nickName = parcel.readString();
        this.portrait = parcel.readString();
        this.userType = parcel.readInt();
        ArrayList<Integer> arrayList = this.categoryList;
        if (arrayList != null) {
            parcel.readList(arrayList, Integer.class.getClassLoader());
        }
        this.updateTime = parcel.readLong();
        this.letter = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.userId);
        parcel.writeString(this.nickName);
        parcel.writeString(this.portrait);
        parcel.writeInt(this.userType);
        ArrayList<Integer> arrayList = this.categoryList;
        // writeList stores the size along with the entries, so readList on the other side restores
        // the same Integer entries in order.
        parcel.writeList(arrayList);
        parcel.writeLong(this.updateTime);
        parcel.writeString(this.letter);
    }
}
