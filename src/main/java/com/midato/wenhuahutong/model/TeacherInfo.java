/*
 * Carries one teacher's profile as Gson decodes it from JSON, and passes it between Android
 * components as a Parcelable. Gson builds instances through the private no-argument constructor,
 * so the list fields and the -1 colour defaults survive when their keys are absent. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order and with the
 * same types. A field added to one must be added at the same position in the other. The nested
 * RecommendType holds the integer codes stored in recmdType.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 首页（大师）作者信息
 */

public class TeacherInfo implements Parcelable {

    @SerializedName("user_id")
    public String userId;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("real_name")
    public String realName;
    @SerializedName("portrait")
    public String portrait;
    @SerializedName("gender")
    private int gender;
    @SerializedName("city")
    public String city;
    @SerializedName("cover")
    public String cover;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("achievement")
    private String achievement;
    /**
     * Starts at -1 and keeps that value when the JSON has no color_r key; colorG and colorB follow
     * the same rule.
     */
    @SerializedName("color_r")
    public int colorR = -1;
    @SerializedName("color_g")
    public int colorG = -1;
    @SerializedName("color_b")
    public int colorB = -1;
    @SerializedName("user_type")
    public int userType;
    @SerializedName("category1")
    private int category;
    @SerializedName("likes_num")
    private int likeNum;
    @SerializedName("student_num")
    public int studentNum;
    @SerializedName("works_num")
    public int worksCnt;
    @SerializedName("fans")
    public int fansCount;
    @SerializedName("post_num")
    private int postCount;
    @SerializedName("is_like")
    private int isLike;
    @SerializedName("is_my_teacher")
    private int isMyTeacher;
    @SerializedName("is_follow")
    public int isFollow;
    @SerializedName("authentication")
    private int authentication;

    /**
     * Initialized here so that the Parcel constructor can append into it with readList, because
     * field initializers run before that constructor's body.
     */
    @SerializedName("category2")
    public ArrayList<Integer> categoryList = new ArrayList<>();

    @SerializedName("works_list")
    public ArrayList<WorksInfo> workList = new ArrayList<>();

    /**
     * Has no SerializedName annotation, so its JSON key follows Gson's field naming policy. In a
     * parcelled copy, createStringArrayList replaces this initial list.
     */
    private ArrayList<String> tags = new ArrayList<>(3);

    /**
     * Holds one of the RecommendType codes, for example TYPE_SAME_CITY is 4; like tags it has no
     * SerializedName annotation.
     */
    public int recmdType; // 推荐类型

    // 排行榜中的说明文字
    @SerializedName("content")
    public String content;


    /**
     * Used by Gson so that the field initializers run.
     */
    private TeacherInfo() {
    }

    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it, so content is read right
     * after achievement, not where it is declared.
     */
    private TeacherInfo(Parcel src) {
        userId = src.readString();
        nickName = src.readString();
        realName = src.readString();
        portrait = src.readString();
        gender = src.readInt();
        city = src.readString();
        cover = src.readString();
        introduction = src.readString();
        achievement = src.readString();
        content = src.readString();
        userType = src.readInt();
        recmdType = src.readInt();
        category = src.readInt();
        likeNum = src.readInt();
        studentNum = src.readInt();
        worksCnt = src.readInt();
        fansCount = src.readInt();
        postCount = src.readInt();
        isLike = src.readInt();
        isMyTeacher = src.readInt();
        authentication = src.readInt();
        isFollow = src.readInt();

        colorR = src.readInt();
        colorG = src.readInt();
        colorB = src.readInt();

        // createTypedArrayList returns a new list, replacing the initialized one; a list that
        // writeTypedList wrote as null comes back null.
        workList = src.createTypedArrayList(WorksInfo.CREATOR);
        tags = src.createStringArrayList();

        // categoryList is non-null here because its initializer already ran, so readList appends
        // the parcelled Integers into a fresh empty list.
        if (categoryList != null)
            src.readList(categoryList, Integer.class.getClassLoader());

    }


    public static final Creator<TeacherInfo> CREATOR =
            new Creator<TeacherInfo>() {
                @Override
                public TeacherInfo createFromParcel(Parcel in) {
                    return new TeacherInfo(in);
                }

                @Override
                public TeacherInfo[] newArray(int size) {
                    return new TeacherInfo[size];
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
        dest.writeString(realName);
        dest.writeString(portrait);
        dest.writeInt(gender);
        dest.writeString(city);
        dest.writeString(cover);
        dest.writeString(introduction);
        dest.writeString(achievement);
        dest.writeString(content);
        dest.writeInt(userType);
        dest.writeInt(recmdType);
        dest.writeInt(category);
        dest.writeInt(likeNum);
        dest.writeInt(studentNum);
        dest.writeInt(worksCnt);
        dest.writeInt(fansCount);
        dest.writeInt(postCount);
        dest.writeInt(isLike);
        dest.writeInt(isMyTeacher);
        dest.writeInt(authentication);
        dest.writeInt(isFollow);

        dest.writeInt(colorR);
        dest.writeInt(colorG);
        dest.writeInt(colorB);

        dest.writeTypedList(workList);
        dest.writeStringList(tags);

        // A null categoryList is written as an empty list so the reader's readList still finds a
        // list entry at this position.
        if (categoryList != null)
            dest.writeList(categoryList);
        else
            dest.writeList(new ArrayList<Integer>());
    }

    /**
     * Codes for recmdType: TYPE_NORMAL is 0, and the special recommendation kinds run from 1 to 4.
     */
    public class RecommendType {
        public final static int TYPE_NORMAL = 0;
        public final static int TYPE_STUDENT_TOP = 1; // '门生第一'
        public final static int TYPE_FANS_TOP = 2; // '粉丝第一'
        public final static int TYPE_WEEK_HOT = 3; // '周热门黑马'
        public final static int TYPE_SAME_CITY = 4; // '同城推荐'

    }
}
