/*
 * Gson target for one goods detail response: base fields and prices, two picture URL lists,
 * KeyValue description rows and SingleGoodsSpec entries from format_stock. Every list starts
 * empty, so a missing key leaves an empty list instead of null.
 */
package com.midato.wenhuahutong.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodsDetailInfo {

    // 基础信息
    @SerializedName("goods_id")
    public String goodsId;
    @SerializedName("title")
    public String title;
    @SerializedName("sub_title") // 活动标题
    public String subTitle;
    /**
     * initialPrice and curPrice are both longs, so this class stores no fractional amounts.
     */
    @SerializedName("initial_price")
    public long initialPrice;
    @SerializedName("current_price")
    public long curPrice;
    @SerializedName("cover")
    public String cover;
    @SerializedName("status")
    public int status;

    // 图片
    @SerializedName("pics")
    public ArrayList<String> picList = new ArrayList<>(); // 商品图
    @SerializedName("details_pic")
    public ArrayList<String> detailPicList = new ArrayList<>();

    // 说明
    @SerializedName("details")
    public ArrayList<KeyValue> detailFieldsList = new ArrayList<>();

    @SerializedName("format_stock")
    public ArrayList<SingleGoodsSpec> specList = new ArrayList<>();
}
