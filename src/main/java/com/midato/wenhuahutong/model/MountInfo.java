/*
 * Describes a venue (cover, name, opening day and hours, address parts, phone, license code,
 * license and storefront picture lists, release time, status and coordinates), filled by Gson and
 * carried between components as a Parcelable. The protected parcel constructor and writeToParcel
 * must handle all eighteen fields in exactly the same order and with matching types, since a
 * Parcel stores no field names.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MountInfo implements Parcelable{

    @SerializedName("id")
    public String mountId;

    @SerializedName("cover")
    public String cover;

    @SerializedName("name")
    public String name;

    @SerializedName("open_day")
    public String openDay;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;

    @SerializedName("provinces")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("regions")
    public String region;

    @SerializedName("detailed")
    public String detailAddress;

    @SerializedName("phone")
    public String phone;

    @SerializedName("license_code")
    public String licenseCode;

    @SerializedName("license_pic_list")
    public List<String> licensePicList;

    @SerializedName("store_pic_list")
    public List<String> storePicList;

    @SerializedName("create_at")
    public long releaseTime;

    @SerializedName("status")
    public int state;

    /**
     * longitude and latitude have no SerializedName, so Gson matches them under their own field
     * names as JSON keys unless the Gson instance uses another naming policy.
     */
    public double longitude;

    public double latitude;

    /**
     * The two picture lists come back through createStringArrayList, which returns null when
     * writeStringList was given null, so readers must still allow for null lists.
     */
    protected MountInfo(Parcel in) {
        mountId = in.readString();
        cover = in.readString();
        name = in.readString();
        openDay = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        province = in.readString();
        city = in.readString();
        region = in.readString();
        detailAddress = in.readString();
        phone = in.readString();
        licenseCode = in.readString();
        licensePicList = in.createStringArrayList();
        storePicList = in.createStringArrayList();
        releaseTime = in.readLong();
        state = in.readInt();
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    /**
     * Writes twelve strings, two string lists, a long, an int and two doubles in the constructor's
     * order; inserting or moving one field here without the same change there shifts every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mountId);
        dest.writeString(cover);
        dest.writeString(name);
        dest.writeString(openDay);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(detailAddress);
        dest.writeString(phone);
        dest.writeString(licenseCode);
        dest.writeStringList(licensePicList);
        dest.writeStringList(storePicList);
        dest.writeLong(releaseTime);
        dest.writeInt(state);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR; createFromParcel hands
     * the parcel to the protected constructor.
     */
    public static final Creator<MountInfo> CREATOR = new Creator<MountInfo>() {
        @Override
        public MountInfo createFromParcel(Parcel in) {
            return new MountInfo(in);
        }

        @Override
        public MountInfo[] newArray(int size) {
            return new MountInfo[size];
        }
    };

}
