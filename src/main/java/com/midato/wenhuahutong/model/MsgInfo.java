/*
 * Models one notification message that Gson fills from JSON and that passes between Android
 * components as a Parcelable. The integer constants name the values of is_read (NO_READ,
 * READ_ALREADY), category1 (MSG_CATEGORY_*) and msg_type (MSG_TYPE_*), grouped by business area.
 * The private parcel constructor and writeToParcel share one field order that differs from the
 * declaration order, so both must change together.
 */
package com.midato.wenhuahutong.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MsgInfo implements Parcelable{

    // 消息是否阅读的状态，消息只有已阅读和未阅读
    public static final int NO_READ = 0;
    /**
     * With NO_READ these are the only two read states, matching the 0 and 1 values described on
     * isRead.
     */
    public static final int READ_ALREADY = 1;

    // 消息大类
    public static final int MSG_CATEGORY_SYSTEM = 1;
    /**
     * Category codes run from 1 to 6; categoryType, filled from category1, is private, so code
     * outside this class cannot read it directly.
     */
    public static final int MSG_CATEGORY_APPLY = 2;
    public static final int MSG_CATEGORY_TEACHER = 3;
    public static final int MSG_CATEGORY_AUCTION = 4;
    public static final int MSG_CATEGORY_COMMENT = 5;
    public static final int MSG_CATEGORY_LIKE = 6;

    // 消息类型
    // 系统通知
    public static final int MSG_TYPE_SYSTEM = 1001;
    // 编辑助手
    public static final int MSG_TYPE_EDITOR_RECOMMEND_WORKS = 1011;
    /**
     * Every type code in this class is distinct, so detailType alone tells the kinds apart; the
     * leading digits do not follow the category numbers, for example like messages use 23xx while
     * MSG_CATEGORY_LIKE is 6.
     */
    public static final int MSG_TYPE_EDITOR_DELETE_WORKS = 1012;
    public static final int MSG_TYPE_RECOMMEND_ARTICLE = 1013; // 文章被推荐
    public static final int MSG_TYPE_QUESTION_PASS = 1014; // 你提出的问题已经通过
    public static final int MSG_TYPE_QUESTION_REFUSED = 1015; // 你提出的问题已经被拒绝
    public static final int MSG_TYPE_QUESTION_HAS_NEW_ANSWER = 1016; // 你关注的问题有了新的回答
    // 申请审核
    public static final int MSG_TYPE_APPLY_TEACHER_PASS = 2001; // 老师认证通过
    /**
     * Review results come in pass and reject pairs: teacher 2001 and 2002, venue 2003 and 2004.
     */
    public static final int MSG_TYPE_APPLY_TEACHER_REJECT = 2002; // 老师认证拒绝
    public static final int MSG_TYPE_APPLY_MOUNT_PASS = 2003; // 场馆认证通过
    public static final int MSG_TYPE_APPLY_MOUNT_REJECT = 2004; // 场馆认证拒绝
    // 拍卖通知
    public static final int MSG_TYPE_APPLY_AUCTION_PASS = 2101; // 拍卖申请通过
    /**
     * Auction review keeps the same pass and reject pairing as 2101 and 2102.
     */
    public static final int MSG_TYPE_APPLY_AUCTION_REJECT = 2102; // 拍卖申请拒绝
    public static final int MSG_TYPE_AUCTION_TIME = 2105;
    // 导师推荐
    public static final int MSG_TYPE_TEACHER_RECOM = 1701;
    // 导师同意
    public static final int MSG_TYPE_TEACHER_AGREE = 1702;
    // 有新的关注申请要处理
    public static final int MSG_TYPE_REQUEST_FOLLOW = 1801;
    /**
     * 1901 and 1902 make up the web message block.
     */
    public static final int MSG_TYPE_WEB_ACTIVE = 1901;
    public static final int MSG_TYPE_WEB_NEWS = 1902;

    // 作品被点赞
    public static final int MSG_TYPE_LIKE_WORKS = 2302;
    // 贴子被点赞
    public static final int MSG_TYPE_LIKE_POST = 2303;
    // 贴子评论被点赞
    public static final int MSG_TYPE_LIKE_POST_COMMENT = 2304;
    // 作品评论被点赞
    public static final int MSG_TYPE_LIKE_WORKS_COMMENT = 2305;
    // 资讯评论被点赞
    public static final int MSG_TYPE_LIKE_NEWS_COMMENT = 2306;
    // 回答被点赞
    public static final int MSG_TYPE_LIKE_ANSWER = 2309;
    // 回答评论被点赞
    public static final int MSG_TYPE_LIKE_ANSWER_COMMENT = 2310;


    // 贴子有新的评论
    public static final int MSG_TYPE_COMMENT_POST = 2201;
    // 贴子回复
    public static final int MSG_TYPE_REPLY_POST = 2202;
    // 作品有新的评论
    public static final int MSG_TYPE_COMMENT_WORKS = 2203;
    // 回复作品的评论
    public static final int MSG_TYPE_REPLY_WORKS = 2204;
    // 资讯有新的评论
    public static final int MSG_TYPE_COMMENT_NEWS = 2205;
    // 回复资讯的评论
    public static final int MSG_TYPE_REPLY_NEWS = 2206;
    // 字帖评论被点赞
    public static final int MSG_TYPE_WORD_COMMENT_GOOD = 2207;
    // 你的回答有了新的评论
    public static final int MSG_TYPE_COMMENT_ANSWER = 2209;
    // 回复你的回答
    public static final int MSG_TYPE_REPLY_ANSWER = 2210;

    /**
     * 被删除的消息
     */
    public static final int MSG_TYPE_WORD_DELETE = 2501;

    /**
     * 会员业务，非会员升级为会员，
     */
    public static final int MSG_TYPE_MEMBERSHIP_PAID = 1301;

    /**
     * 会员业务
     */
    public static final int MSG_TYPE_MEMBERSHIP_DISCOUNT = 1302;

    /**
     * 会员业务，会员升级被取消，
     */
    public static final int MSG_TYPE_MEMBERSHIP_CANCEL = 1303;

    /**
     * 会员业务，会员即将过期
     */
    public static final int MSG_TYPE_MEMBERSHIP_EXPIRE_SOON = 1304;

    // 拍卖模块
    // 有新的拍卖精品推荐
    public static final int MSG_TYPE_AUCTION_RECOM = 1101;
    // 有新的拍卖精品开始
    public static final int MSG_TYPE_AUCTION_START = 1102;
    // 你关注的拍卖商品有了新的竞价
    public static final int MSG_TYPE_AUCTION_NEW_PRICE = 1103;
    // 你的竞拍失败了
    public static final int MSG_TYPE_AUCTION_FAILED = 1104;

    // 作品模块
    // 关注的艺术家等有动态了
    public static final int MSG_TYPE_WORKS_NEWS = 1401;

    /**
     * 待付款：已创建作品订单，等待买家支付。
     */
    public static final int MSG_TYPE_WORKS_ORDER_HAS_CREATE = 2601;

    /**
     * 待发货：已付款作品订单，等待卖家发货。
     */
    public static final int MSG_TYPE_WORKS_ORDER_HAS_PAY = 2602;

    /**
     * 待收货：已发货作品订单，等待买家确认收货。
     */
    public static final int MSG_TYPE_WORKS_ORDER_HAS_DELIVERY = 2603;

    /**
     * 已完成：已完成作品订单。
     */
    public static final int MSG_TYPE_WORKS_ORDER_HAS_FINISH = 2604;

    /**
     * 待收货：已发货作品订单，提醒买家确认收货
     */
    public static final int MSG_TYPE_WORKS_ORDER_SURE_TO_RECEIVE_REMIND = 2605;

    /**
     * Gson fills each field from the key named above it; the parcel code copies all thirteen
     * fields.
     */
    @SerializedName("id")
    public String id;
    // 消息发送方账号
    @SerializedName("operation_user_id")
    public String userId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    // 该消息携带的附加参数
    @SerializedName("extra")
    public String extra;
    /**
     * extra2 and extra3 are further string parameters beside extra; the parcel stores all three
     * together right after content.
     */
    @SerializedName("extra2")
    public String extra2;
    @SerializedName("extra3")
    public String extra3;
    // 消息中携带的头像地址
    @SerializedName("portrait")
    public String portrait;
    @SerializedName("create_at")
    public long createTime;
    // 消息类型，大类，小类
    @SerializedName("category1")
    private int categoryType;
    /**
     * Holds one of the MSG_TYPE_* codes and, unlike categoryType, is public.
     */
    @SerializedName("msg_type")
    public int detailType;
    // 是否阅读，0未阅读，1阅读
    @SerializedName("is_read")
    public int isRead;
    @SerializedName("user_type")
    public int userType;

    /**
     * Reads strings id, title, content, extra, extra2, extra3, userId and portrait, then ints
     * categoryType, detailType, isRead and userType, then the long createTime; userId comes after
     * extra3 here although it is declared right after id, so take the parcel order from this
     * constructor and writeToParcel, not from the field list.
     */
    private MsgInfo(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        extra = in.readString();
        extra2 = in.readString();
        extra3 = in.readString();
        userId = in.readString();
        portrait = in.readString();
        categoryType = in.readInt();
        detailType = in.readInt();
        isRead = in.readInt();
        userType = in.readInt();
        createTime = in.readLong();
    }

    /**
     * Must mirror the constructor exactly: a field written at another position would make every
     * later read pick up the wrong value or type.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(extra);
        parcel.writeString(extra2);
        parcel.writeString(extra3);
        parcel.writeString(userId);
        parcel.writeString(portrait);
        parcel.writeInt(categoryType);
        parcel.writeInt(detailType);
        parcel.writeInt(isRead);
        parcel.writeInt(userType);
        parcel.writeLong(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Android's Parcelable contract; createFromParcel is the only path to the private
     * constructor.
     */
    public static final Creator<MsgInfo> CREATOR = new Creator<MsgInfo>() {
        @Override
        public MsgInfo createFromParcel(Parcel in) {
            return new MsgInfo(in);
        }

        @Override
        public MsgInfo[] newArray(int size) {
            return new MsgInfo[size];
        }
    };
}
