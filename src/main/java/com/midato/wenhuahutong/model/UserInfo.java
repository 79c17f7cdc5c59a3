/*
 * Holds a user's full account record as decoded by Gson from JSON. It covers identity, profile,
 * counts, per-kind unread message tallies, login open ids, and lists of interests, teaching
 * categories and teachers. It is plain data with no Parcelable support and no logic. Through the
 * implicit constructor, any field whose key is absent keeps its Java default of null or 0.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 用户信息
 */

public class UserInfo {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("nick_name")
    public String nickName;

    @SerializedName("real_name")
    public String realName;

    @SerializedName("portrait")
    public String portrait;

    @SerializedName("uuid")
    public String uuid;

    @SerializedName("user_type")
    public int userType;

    @SerializedName("vip")
    public int payType;

    @SerializedName("is_enable")
    public int isEnable;

    @SerializedName("gender")
    public int gender;

    @SerializedName("art_id")
    public int artId;

    @SerializedName("category1")
    public int category;

    @SerializedName("baishi_count")
    public int teacherCount;

    @SerializedName("student_num")
    public int studentCount;

    @SerializedName("follow_num")
    public int followCount;

    @SerializedName("fans")
    public int fansCount;

    @SerializedName("request_cnt")
    public int requestCnt;

    @SerializedName("authentication")
    public int isAuthPass;

    @SerializedName("msg_teacher_unread_num")
    public int msgTeacherUnreadCnt;
    @SerializedName("msg_comment_unread_num")
    public int msgCommentUnreadCnt;
    @SerializedName("msg_like_unread_num")
    public int msgLikeUnreadCnt;
    @SerializedName("msg_apply_unread_num")
    public int msgApplyUnreadCnt;
    @SerializedName("msg_auction_unread_num")
    public int msgAuctionUnreadCnt;
    @SerializedName("msg_system_unread_num")
    public int msgSystemUnreadCnt;

    /**
     * Read as its own value from msg_unread_cnt; nothing here derives it from the six per-kind
     * unread counts above.
     */
    @SerializedName("msg_unread_cnt")
    public int msgUnreadCnt;

    @SerializedName("task_count")
    public int taskCount;

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("city")
    public String cityName;

    @SerializedName("rongcloud_token")
    public String imToken;

    /**
     * Kept as a long, like privilegeEndTime, so values beyond the int range decode without
     * overflow.
     */
    @SerializedName("privilege_begin_time")
    public long privilegeBeginTime;

    @SerializedName("privilege_end_time")
    public long privilegeEndTime;

    @SerializedName("qq_app_open_id")
    public String qqOpenId;

    @SerializedName("wx_app_open_id")
    public String wxOpenId;

    @SerializedName("qq_web_open_id")
    public String qqWebOpenId;

    @SerializedName("wx_web_open_id")
    public String wxWebOpenId;

    @SerializedName("word_name")
    public String wordName;

    // 喜爱书法家
    @SerializedName("interest")
    public ArrayList<Integer> interestList;

    // 代授书法类型
    @SerializedName("category2")
    public ArrayList<Integer> categoryList;

    /**
     * This list and the two above have no initializer, so each stays null when its key is missing
     * from the JSON.
     */
    @SerializedName("teacher_list")
    public ArrayList<SimpleTeacherInfo> teacherList;

    // 收藏作品数量
    @SerializedName("collect_count")
    public int collectCount;
}
