/*
 * Data holder that extends SimpleWordInfo with collect and follow flags, a sample, a timestamp,
 * view and rating counts, a type and author details, which Gson fills from the annotated JSON
 * keys. To cross an Android Parcel, writeToParcel lets the superclass write its part first and
 * then appends this class's eleven fields. The Parcel constructor reads them back in the same
 * sequence after super(in), so adding, removing or reordering a field in one method needs the
 * identical change in the other.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WordInfo extends SimpleWordInfo implements Parcelable {
    // 是否我的收藏
    @SerializedName("is_collect")
    public int isCollect;
    // 作品样本
    @SerializedName("font")
    public String sample;
    // 更新时间戳
    @SerializedName("create_at")
    public long createAt;
    @SerializedName("watch_num")
    public int watchCount;
    @SerializedName("good_num")
    public int goodCount;
    @SerializedName("soso_num")
    public int sosoCount;
    @SerializedName("font_category")
    public int wordType;
    @SerializedName("author_id")
    public String authorId;
    @SerializedName("portrait")
    public String portrait;
    // 作者类型
    @SerializedName("user_type")
    public int userType;
    // 是否关注作者
    @SerializedName("is_follow")
    public int isFollow;

    /**
     * Gson uses this no-argument constructor, so any field the JSON leaves out stays at 0 or null.
     */
    public WordInfo() {
    }


    /**
     * Reads must match writeToParcel field for field and in the same order.
     */
    protected WordInfo(Parcel in) {
        super(in);
        isCollect = in.readInt();
        sample = in.readString();
        createAt = in.readLong();
        watchCount = in.readInt();
        goodCount = in.readInt();
        sosoCount = in.readInt();
        wordType = in.readInt();
        authorId = in.readString();
        portrait = in.readString();
        userType = in.readInt();
        isFollow = in.readInt();
    }

    public static final Creator<WordInfo> CREATOR = new Creator<WordInfo>() {
        @Override
        public WordInfo createFromParcel(Parcel in) {
            return new WordInfo(in);
        }

        @Override
        public WordInfo[] newArray(int size) {
            return new WordInfo[size];
        }
    };

    /**
     * Passes both values to the superclass constructor only; the sample and wordType fields
     * declared in this class are not assigned here and start as null and 0.
     */
    public WordInfo(String sample, int wordType) {
        super(sample, wordType);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The superclass data must come first, because the Parcel constructor calls super(in)
        // before it reads the fields below.
        super.writeToParcel(parcel, i);

        parcel.writeInt(isCollect);
        parcel.writeString(sample);
        parcel.writeLong(createAt);
        parcel.writeInt(watchCount);
        parcel.writeInt(goodCount);
        parcel.writeInt(sosoCount);
        parcel.writeInt(wordType);
        parcel.writeString(authorId);
        parcel.writeString(portrait);
        parcel.writeInt(userType);
        parcel.writeInt(isFollow);
    }
}
