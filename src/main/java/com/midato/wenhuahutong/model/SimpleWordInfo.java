/*
 * Holds an item with an id, cover, author, evaluation type and state, read by Gson and passed as a
 * Parcelable.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleWordInfo implements Parcelable {
    @SerializedName("cover")
    public String cover;

    @SerializedName("author_name")
    public String author;

    @SerializedName("is_evaluate")
    @Expose
    public int commentType;

    @SerializedName("font_id")
    @Expose
    public String id;

    /**
     * Bound to the JSON key type even though the field is named state.
     */
    @SerializedName("type")
    public int state;

    public SimpleWordInfo() {
    }

    public SimpleWordInfo(String id, int commentType) {
        this.id = id;
        this.commentType = commentType;
    }

    /**
     * Reads id and commentType first, unlike the declaration order, to match writeToParcel.
     */
    protected SimpleWordInfo(Parcel in) {
        id = in.readString();
        commentType = in.readInt();
        cover = in.readString();
        author = in.readString();
        state = in.readInt();
    }

    public static final Creator<SimpleWordInfo> CREATOR = new Creator<SimpleWordInfo>() {
        @Override
        public SimpleWordInfo createFromParcel(Parcel in) {
            return new SimpleWordInfo(in);
        }

        @Override
        public SimpleWordInfo[] newArray(int size) {
            return new SimpleWordInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(commentType);
        dest.writeString(cover);
        dest.writeString(author);
        dest.writeInt(state);
    }
}
