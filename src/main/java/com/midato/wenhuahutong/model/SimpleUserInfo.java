/*
 * Models a user summary that Gson reads and that is passed as a Parcelable, with follower, post
 * and works counts, a follow flag and two integer lists. The Parcel constructor must read in the
 * exact order writeToParcel writes, and that order differs from the order the fields are declared
 * in. isSelected has no @SerializedName, so Gson matches it by its field name.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.midato.wenhuahutong.ui.store.item.StoreItem;

import java.util.ArrayList;

public class SimpleUserInfo implements Parcelable, StoreItem {
    @SerializedName("user_id")
    public String userId;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("real_name")
    public String realName;

    @SerializedName("user_type")
    public int userType;

    @SerializedName("gender")
    private int gender;

    @SerializedName("introduction")
    public String introduce;

    @SerializedName("portrait")
    public String portrait;

    @SerializedName("city")
    public String city;

    @SerializedName("follow_nick_name")
    public String commonUserName;

    @SerializedName("fans")
    public int fansCount;

    @SerializedName("post_num")
    public int postCount;

    @SerializedName("works_num")
    public int worksCount;

    @SerializedName("is_follow")
    public int isFollow;

    /**
     * Both lists start empty, so JSON without these keys gives empty lists, and the Parcel
     * constructor can append into them.
     */
    @SerializedName("category2")
    public ArrayList<Integer> categoryList = new ArrayList<>();

    @SerializedName("interest")
    public ArrayList<Integer> interestList = new ArrayList<>();

    /**
     * Defaults to true for objects built with the no-arg constructor, which Gson also uses; the
     * Parcel constructor takes the value from the stream instead.
     */
    public boolean isSelected;

    public SimpleUserInfo() {
        isSelected = true;
    }

    /**
     * Field initialisers run before this body, so both lists already exist when readList fills
     * them.
     */
    private SimpleUserInfo(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        userName = in.readString();
        realName = in.readString();
        portrait = in.readString();
        introduce = in.readString();
        userType = in.readInt();
        gender = in.readInt();
        isFollow = in.readInt();
        fansCount = in.readInt();
        city = in.readString();
        commonUserName = in.readString();
        postCount = in.readInt();
        worksCount = in.readInt();
        // readList appends to the given list, reading first the entries writeList stored for
        // categoryList and then those for interestList.
        if (categoryList != null) {
            in.readList(categoryList, Integer.class.getClassLoader());
        }
        if (interestList != null) {
            in.readList(interestList, Integer.class.getClassLoader());
        }
        // The boolean travels as a byte: 1 means true, and any other value means false.
        isSelected = in.readByte() == 1;
    }

    public static final Creator<SimpleUserInfo> CREATOR = new Creator<SimpleUserInfo>() {
        @Override
        public SimpleUserInfo createFromParcel(Parcel in) {
            return new SimpleUserInfo(in);
        }

        @Override
        public SimpleUserInfo[] newArray(int size) {
            return new SimpleUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(realName);
        dest.writeString(portrait);
        dest.writeString(introduce);
        dest.writeInt(userType);
        dest.writeInt(gender);
        dest.writeInt(isFollow);
        dest.writeInt(fansCount);
        dest.writeString(city);
        dest.writeString(commonUserName);
        dest.writeInt(postCount);
        dest.writeInt(worksCount);
        dest.writeList(categoryList);
        dest.writeList(interestList);
        // Written last, to match the final read in the Parcel constructor.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
