/*
 * Holds a shipping address that Gson reads from or writes to JSON and that passes between Android
 * components as a Parcelable. Besides carrying the data, it can rebuild the combined address text
 * from the province, city, district and detail parts, compare its parts with another address, test
 * whether they are all empty, and be cloned.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShippingAddress implements Parcelable, Cloneable {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("address")
    public String address;

    @SerializedName("detailed")
    public String detailAddress;

    @SerializedName("provinces")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("regions")
    public String district;

    @SerializedName("id")
    public String id;

    @SerializedName("is_default")
    public int isDefault;

    public ShippingAddress() {

    }

    /**
     * Joins the four parts with no separator, stores the result in address and returns it; for
     * example, province A, city B, district C and detail D give ABCD.
     */
    public String buildAddress() {
        address = province + city + district + detailAddress;
        return address;
    }

    /**
     * Reads in the same order writeToParcel writes: id first, then name, phone, address, the four
     * address parts and isDefault.
     */
    private ShippingAddress(Parcel in) {
        id = in.readString();
        name = in.readString();
        phone = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        detailAddress = in.readString();
        isDefault = in.readInt();
    }

    public static final Creator<ShippingAddress> CREATOR = new Creator<ShippingAddress>() {
        @Override
        public ShippingAddress createFromParcel(Parcel in) {
            return new ShippingAddress(in);
        }

        @Override
        public ShippingAddress[] newArray(int size) {
            return new ShippingAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(detailAddress);
        dest.writeInt(isDefault);
    }

    /**
     * Checks every part except id and the combined address, so two addresses with different ids
     * but equal fields count as having the same content.
     */
    public boolean hasSameContent(ShippingAddress target) {
        return name.equals(target.name)
                && phone.equals(target.phone)
                && province.equals(target.province)
                && city.equals(target.city)
                && district.equals(target.district)
                && detailAddress.equals(target.detailAddress)
                && isDefault == target.isDefault;
    }

    /**
     * Returns true only when all six input fields are null or empty; id, address and isDefault are
     * not checked.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(name)
                && TextUtils.isEmpty(phone)
                && TextUtils.isEmpty(province)
                && TextUtils.isEmpty(city)
                && TextUtils.isEmpty(district)
                && TextUtils.isEmpty(detailAddress);
    }

    /**
     * Object.clone copies each field; all of them are Strings or an int, so the copy shares only
     * immutable String values.
     */
    @Override
    public Object clone() {
        Object ret = null;
        try {
            ret = super.clone();
        } catch (CloneNotSupportedException e) {
            // falls through and returns null
        }
        return ret;
    }
}
