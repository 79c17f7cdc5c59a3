/*
 * Gson response carrying six unread message counts, one int per category; any key missing from the
 * JSON leaves its count at 0.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

public class MsgUnreadCountResult extends CommonResult {
//    msg_auction_unread_num（拍卖活动未读消息数量）
//    msg_comment_unread_num（评论消息未读数量）
//    msg_like_unread_num（点赞消息未读数量）
//    msg_teacher_unread_num（通知消息未读数量）
//    msg_request_unread_num（追求申请未读消息数量）
//    msg_system_unread_num（系统消息未读消息数量）

    @SerializedName("msg_auction_unread_num")
    public int msgAuctionUnreadCnt;

    @SerializedName("msg_comment_unread_num")
    public int msgCommentUnreadCnt;

    @SerializedName("msg_like_unread_num")
    public int msgLikeUnreadCnt;

    @SerializedName("msg_teacher_unread_num")
    public int msgTeacherUnreadCnt;

    /**
     * The JSON key is msg_request_unread_num even though the field is named for apply.
     */
    @SerializedName("msg_request_unread_num")
    public int msgApplyUnreadCnt;

    @SerializedName("msg_system_unread_num")
    public int msgSystemUnreadCnt;

}
