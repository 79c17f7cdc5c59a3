/*
 * Holds the profile shown on a user's home page, decoded from JSON by Gson and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order, from artId through columnId and then the two Integer lists. It
 * carries the isMyTeacher and isFollow relation flags and a columnId, which UserInfo does not
 * have.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 用户主页个人信息
 */

public class UserIntroduce implements Parcelable {

    /**
     * Rebuilds an instance in the order writeToParcel wrote it. The int, String and list reads
     * must line up exactly, or later fields would be read from the wrong bytes.
     */
    protected UserIntroduce(Parcel in) {
        artId = in.readInt();
        userId = in.readString();
        nickName = in.readString();
        realName = in.readString();
        userType = in.readInt();
        category = in.readInt();
        gender = in.readInt();
        cover = in.readString();
        portrait = in.readString();
        cityName = in.readString();
        introduction = in.readString();
        teacherCount = in.readInt();
        studentCount = in.readInt();
        followCount = in.readInt();
        fansCount = in.readInt();
        isMyTeacher = in.readInt();
        isFollow = in.readInt();
        columnId = in.readString();
        // The fields have no initializer, so each list is created fresh before readList fills it.
        // The Integer class loader lets readList rebuild the Integer values that writeList stored.
        in.readList(categoryList = new ArrayList(), Integer.class.getClassLoader());
        in.readList(interestList = new ArrayList(), Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(artId);
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(realName);
        dest.writeInt(userType);
        dest.writeInt(category);
        dest.writeInt(gender);
        dest.writeString(cover);
        dest.writeString(portrait);
        dest.writeString(cityName);
        dest.writeString(introduction);
        dest.writeInt(teacherCount);
        dest.writeInt(studentCount);
        dest.writeInt(followCount);
        dest.writeInt(fansCount);
        dest.writeInt(isMyTeacher);
        dest.writeInt(isFollow);
        dest.writeString(columnId);
        // writeList tags each element with its type, which lets readList on the other side rebuild
        // the elements as Integers.
        dest.writeList(categoryList);
        dest.writeList(interestList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<UserIntroduce> CREATOR =
            new Creator<UserIntroduce>() {
                @Override
                public UserIntroduce createFromParcel(Parcel in) {
                    return new UserIntroduce(in);
                }

                @Override
                public UserIntroduce[] newArray(int size) {
                    return new UserIntroduce[size];
                }
            };

    @SerializedName("art_id")
    public int artId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("real_name")
    public String realName;

    @SerializedName("user_type")
    public int userType;

    @SerializedName("category1")
    public int category;

    @SerializedName("gender")
    public int gender;

    @SerializedName("cover_bg")
    public String cover;

    @SerializedName("portrait")
    public String portrait;

    @SerializedName("city")
    public String cityName;

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("baishi_count")
    public int teacherCount;

    @SerializedName("student_num")
    public int studentCount;

    @SerializedName("follow_num")
    public int followCount;

    @SerializedName("fans")
    public int fansCount;

    @SerializedName("is_my_teacher")
    public int isMyTeacher;

    @SerializedName("is_follow")
    public int isFollow;

    // 课程分类ID
    @SerializedName("column_id")
    public String columnId;

    // 代授书法类型
    @SerializedName("category2")
    public ArrayList<Integer> categoryList;

    // 喜爱书法家
    @SerializedName("interest")
    public ArrayList<Integer> interestList;
}
