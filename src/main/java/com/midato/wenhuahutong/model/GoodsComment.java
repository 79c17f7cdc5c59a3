/*
 * Gson target for one goods comment with its author, text, pictures, time and rating type; the
 * class is package-private, so only code in this package can use it.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class GoodsComment {

    @SerializedName("content")
    public String content;
    @SerializedName("id")
    public String id;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("name")
    public String name;
    @SerializedName("portrait")
    public String portrait;
    /**
     * Starts as an empty list, so an instance built without a pic_list key holds an empty list
     * rather than null.
     */
    @SerializedName("pic_list") // 图文评论的图片
    public ArrayList<String> picList = new ArrayList<>();
    @SerializedName("comment_time")
    public long commentTime;
    @SerializedName("select_type") // 好评 差评 中评类型
    public String selectType;
}
