/*
 * A category entry that Gson reads from JSON and that is parcelable for passing between
 * components. Its identity is the numeric id: equals and hashCode both use only id, so two entries
 * with the same id match in sets and lists even if their names or images differ. isSelected has no
 * SerializedName but does travel in the parcel.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClassifyInfo implements Parcelable {
    public static final Parcelable.Creator<ClassifyInfo> CREATOR = new Parcelable.Creator<ClassifyInfo>() {
        @Override
        public ClassifyInfo createFromParcel(Parcel parcel) {
            return new ClassifyInfo(parcel);
        }

        @Override
        public ClassifyInfo[] newArray(int i) {
            return new ClassifyInfo[i];
        }
    };
    @SerializedName("category1")
    public int id;
    @SerializedName("cover2")
    public String imgRectangle;
    @SerializedName("cover1")
    public String imgSquare;
    public boolean isSelected;
    @SerializedName("name")
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    public ClassifyInfo() {
    }

    public ClassifyInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Field order must mirror writeToParcel: id, name, square image, rectangle image, then the
     * selection flag as one byte, where 1 means true and any other value false.
     */
    protected ClassifyInfo(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.imgSquare = parcel.readString();
        this.imgRectangle = parcel.readString();
        this.isSelected = parcel.readByte() == 1;
    }

    /**
     * Null never matches. An object of another class throws ClassCastException at the cast; that
     * is printed and the method falls back to Object.equals, which compares identity.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            return this.id == ((ClassifyInfo) obj).id;
        } catch (ClassCastException e) {
            e.printStackTrace();
            return super.equals(obj);
        }
    }

    public int hashCode() {
        // Depends only on id, so objects that are equal by id always share a hash.
        return 527 + Integer.valueOf(this.id).hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.imgSquare);
        parcel.writeString(this.imgRectangle);
        parcel.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }
}
