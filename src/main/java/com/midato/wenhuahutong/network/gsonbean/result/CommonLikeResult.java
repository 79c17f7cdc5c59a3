/*
 * Combines the server's is_like and like_num with a likeType and targetId, and defines constants
 * for likeType.
 */
package com.midato.wenhuahutong.network.gsonbean.result;

import com.google.gson.annotations.SerializedName;

//点赞动作的通用返回
public class CommonLikeResult extends CommonResult {

    public static final int LIKE_WORKS = 1;

    public static final int LIKE_POST = 2;

    public static final int LIKE_ANSWER = 3;

    public static final int LIKE_WORKS_COMMENT = 4;

    public static final int LIKE_POST_COMMENT = 5;

    public static final int LIKE_NEWS_COMMENT = 6;

    public static final int LIKE_ANSWER_COMMENT = 7;

    public int likeType;

    public String targetId;

    @SerializedName("is_like")
    public int isLike;

    @SerializedName("like_num")
    public int likeNum;

    /**
     * Prints only this class's four fields, not the inherited status, code or message; for example
     * CommonLikeResult{likeType=2, targetId='a1', isLike=1, likeNum=5}.
     */
    @Override
    public String toString() {
        return "CommonLikeResult{" +
                "likeType=" + likeType +
                ", targetId='" + targetId + '\'' +
                ", isLike=" + isLike +
                ", likeNum=" + likeNum +
                '}';
    }
}
