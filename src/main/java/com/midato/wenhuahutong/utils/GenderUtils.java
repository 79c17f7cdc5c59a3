/*
 * Maps the integer codes stored for gender, mounting, lot review, auction, seller and buyer orders
 * and recommendation type to the Chinese labels shown on screen. Each method is a plain lookup on
 * its int argument; none of them reads the Context it is given. A code with no case of its own
 * falls to the method's default branch, which is a label in some methods and an empty string in
 * others.
 */
package com.midato.wenhuahutong.utils;

import android.content.Context;

/**
 * 性别、状态等数值对应的显示文字
 */
public class GenderUtils {

    // 1 男，其他为女
    public static String getGenderName(Context context, int gender) {
        // Only 1 gives 男; 0, 2 or any other value gives 女.
        return gender == 1 ? "男" : "女";
    }

    public static String getMountText(Context context, int isMount) {
        // Only 1 counts as mounted; every other value reads 未装裱.
        return isMount == 1 ? "已装裱" : "未装裱";
    }

    // 拍品审核：0 审核中，1 已撤回，2 未通过，3 已通过
    public static String getVerifyStatusText(Context context, int status) {
        switch (status) {
            case 0:
                return "审核中";
            case 1:
                return "已撤回";
            case 2:
                return "审核未通过";
            // Status 3 and any code outside 0 to 2, such as 7, land here and read as passed.
            default:
                return "审核通过";
        }
    }

    // 拍卖：0 未开始，1 拍卖中，2 已成交，3 已结束，4 流拍，5 已撤拍
    public static String getAuctionStatusText(Context context, int status) {
        switch (status) {
            case 0:
                return "未开始";
            case 1:
                return "拍卖中";
            case 2:
                return "已成交";
            case 4:
                return "流拍";
            case 5:
                return "已撤拍";
            // Status 3 has no case of its own: it and any unlisted code, such as 6, read 已结束.
            default:
                return "已结束";
        }
    }

    // 卖家订单：0 待付款，1 待发货，2 已取消，3 已发货，4 交易完成
    public static String getOrderStatusText(Context context, int status) {
        switch (status) {
            case 0:
                return "等待买家付款";
            case 1:
                return "待发货";
            case 2:
                return "已取消";
            case 3:
                return "已发货";
            case 4:
                return "交易完成";
            // Codes outside 0 to 4 give an empty string rather than a label.
            default:
                return "";
        }
    }

    // 买家订单：0 待付款，1 待发货，2 已取消，3 待收货，4 已完成
    public static String getOrderStateText(Context context, int state) {
        // Same codes as getOrderStatusText but worded for the buyer: 3 reads 待收货 where the seller
        // sees 已发货.
        switch (state) {
            case 0:
                return "待付款";
            case 1:
                return "待发货";
            case 2:
                return "已取消";
            case 3:
                return "待收货";
            case 4:
                return "已完成";
            default:
                return "";
        }
    }

    // 推荐类型见 TeacherInfo.RecommendType，普通类型无标签
    public static String getRecommendTypeName(Context context, int type) {
        switch (type) {
            case 1:
                return "门生第一";
            case 2:
                return "粉丝第一";
            case 3:
                return "周热门黑马";
            case 4:
                return "同城推荐";
            // Any code outside 1 to 4, 0 included, gives an empty string.
            default:
                return "";
        }
    }
}
